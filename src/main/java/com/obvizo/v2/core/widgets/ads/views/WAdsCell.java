package com.obvizo.v2.core.widgets.ads.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Cell of an ad slot: it holds the ad's view, and takes no room while there is none.
 */
public class WAdsCell extends WidgetCommonCell {

    public WAdsCell(Context context) {
        super(context);
        // Starts hidden (GONE), so an empty slot takes no room until a banner arrives.
        setAdView(null);
    }

    @Override
    protected void findViews() {
        // Built in code: nothing to look up.
    }

    /**
     * Replaces any earlier ad view; null empties the cell and hides it.
     */
    public void setAdView(View adView) {
        mContent.removeAllViews();
        if (adView != null) {
            mContent.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setVisibility(adView != null ? VISIBLE : GONE);
    }
}

/*
 * Widget row for an ad slot. It builds an ad cell that starts empty, and on each refresh asks a
 * new banner manager for a banner tied to the widget's parent section. The manager's listener puts
 * the returned view into the cell, or clears the cell when the request fails. Margins and borders
 * are applied in the same way whether or not a banner arrives.
 */
package com.obvizo.v2.core.widgets.ads.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import android.app.Activity;
import com.obvizo.v2.core.widgets.ads.views.WAdsCell;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

/**
 * Ad slot (code 75): the banner the ad banner manager gives, nothing while it has none.
 */
public class GBWidgetAdsIndicator extends WidgetBaseIndicator {

    public GBWidgetAdsIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // The cell's constructor sets no ad view, which hides it, so the row takes no room until a
        // banner is set.
        return new WAdsCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WAdsCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        final WAdsCell cell = (WAdsCell) holder.itemView;
        // The banner manager needs an Activity. With any other context no ad is requested, and a
        // recycled cell keeps what it already shows.
        if (cell.getContext() instanceof Activity) {
            // A new manager is created on every refresh. The listener captures this cell, so each
            // result goes to the view this holder had when the request started.
            new AdsBannerManager((Activity) cell.getContext(), new AdsManagerListener() {
                @Override
                public void onAdExists(View adView) {
                    cell.setAdView(adView);
                }

                @Override
                public void onAdExists(GBNativeAd ad) {
                    // A banner slot shows no native ad.
                }

                @Override
                public void onAdFailed() {
                    // Clearing the view also sets the cell to GONE, so a failed slot leaves no
                    // gap.
                    cell.setAdView(null);
                }
            }, false, widgetItem.getParentWidgetSectionId());
        }
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Parameters are the common widget ones for this widget id in the given section.
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

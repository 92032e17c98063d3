/*
 * Placeholder view for an empty coupon list. Each constructor inflates the layout into the view
 * itself and caches its child views. Callers then style it with setupUI and fill its text with the
 * two setters.
 */
package com.obvizo.v2.core.couponing.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

public class CouponingListEmptyView extends FrameLayout {

    private boolean          isActive = true;


    private GBTextView       viewTVTitle;
    private GBTextView       viewTVSubtitle;
    private ImageView        viewIVIcon;

    private ViewGroup        viewBackground;


    public CouponingListEmptyView(Context context) {
        super(context);
        initUI(context);
    }

    public CouponingListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CouponingListEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    private void initUI(Context context) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.couponing_list_empty_layout, this, true);

        viewBackground  = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameCouponingListEmptyBackground);

        viewTVTitle     = (GBTextView) findViewById(com.obvizo.v2.R.id.tvCouponingListEmptyTitle);
        viewTVSubtitle  = (GBTextView) findViewById(com.obvizo.v2.R.id.tvCouponingListEmptySubtitle);

        viewIVIcon      = (ImageView) findViewById(com.obvizo.v2.R.id.ivCouponingListEmptyIcon);

    }

    /**
     * Sets size 0 on the caller's own font objects before applying them, so those objects still
     * carry size 0 after this returns. Null fonts are passed through to the text views unchanged.
     */
    public void setupUI(final GBSettingsFont titleFont,
                        final GBSettingsFont subtitleFont,
                        final Integer iconColor,
                        final int backgroundColor) {

        viewBackground.setBackgroundColor(backgroundColor);

        if(titleFont != null) {
            titleFont.setSize(0);
        }
        viewTVTitle.setGBSettingsFont(titleFont);

        if(subtitleFont != null) {
            subtitleFont.setSize(0);
        }
        viewTVSubtitle.setGBSettingsFont(subtitleFont);

        // A null colour leaves the icon untinted; MULTIPLY darkens the icon's pixels by the given
        // colour.
        if(iconColor != null) {
            viewIVIcon.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
        }
    }


    /**
     * A null title keeps the current text, so passing null cannot clear it; the subtitle setter
     * below behaves the same way.
     */
    public void setTitleText(String title) {
        if(title != null)
            viewTVTitle.setText(title);
    }

    public void setSubtTitleText(String subtitle) {
        if(subtitle != null)
            viewTVSubtitle.setText(subtitle);
    }
}

/*
 * A classic live-banner cell. Each constructor inflates widget_live_banner_classic_cell into
 * mContent, and findViews binds the title, subtitle, duration, image and progress circle. initUI
 * then styles those views from a UIParameters built by generateWidgetParameters for a section and
 * route. The parameters zero the horizontal margins and add a text font, a player tint and two
 * image URLs read from the route's widget settings. initUI dereferences the bound views, so it
 * needs findViews to have run and the parameters to have been generated first.
 */
package com.obvizo.v2.core.widgets.content.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.live.views.SCProgressCircle;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WLiveBannerClassicCell extends WidgetCommonCell {

    /**
     * Extends the common base parameters with the values this cell needs beyond the base title and
     * subtitle fonts.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mTextFont;
        public int mPlayerTintColor;
        public String mLiveOffBackgroundImage;
        public String mLiveDefaultThumb;

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String routeId) {
            // Called first so the base fills its fields; the margins and extra values set below
            // then replace or add to them.
            super.generateWidgetParameters(sectionId, routeId);

            // Force 0 margins
            mMarginLeft = 0;
            mMarginRight = 0;

            // Fonts, colors and images
            mTextFont = WidgetsSettings.getGbsettingsWidgetsTextfont(routeId);
            // One tint drives all three colours of the progress circle in initUI.
            mPlayerTintColor = WidgetsSettings.getGbsettingsWidgetsPlayertintcolor(routeId);
            mLiveDefaultThumb = WidgetsSettings.getGbsettingsWidgetsLivedefaultthumbImageurl(routeId);
            mLiveOffBackgroundImage = WidgetsSettings.getGbsettingsWidgetsLiveoffBackgroundImageurl(routeId);

            return this;
        }
    }

    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public GBTextView mDuration;

    public RoundedImageView mImage;
    public SCProgressCircle mProgressCircle;

    /**
     * Relies on the superclass constructor having created mContent, since the layout is inflated
     * and attached into it.
     */
    public WLiveBannerClassicCell(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_live_banner_classic_cell, mContent, true);
    }

    public WLiveBannerClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_live_banner_classic_cell, mContent, true);
    }

    public WLiveBannerClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_live_banner_classic_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        mTitle = findViewById(com.obvizo.v2.R.id.cell_title);
        mSubtitle = findViewById(com.obvizo.v2.R.id.cell_subtitle);
        mDuration = findViewById(com.obvizo.v2.R.id.cell_duration);

        mImage = findViewById(com.obvizo.v2.R.id.w_live_jacket_image);
        mProgressCircle = findViewById(com.obvizo.v2.R.id.w_live_progress_circle);
    }

    public void initUI(UIParameters parameters) {
        super.initUI(parameters);

        // The title and subtitle reuse the base parameters' fonts, while the duration takes the
        // extra text font.
        mTitle.setGBSettingsFont(parameters.mTitleFont);
        mSubtitle.setGBSettingsFont(parameters.mSubtitleFont);
        mDuration.setGBSettingsFont(parameters.mTextFont);
        // Only the RTL case changes gravity; otherwise the gravity from the inflated layout is
        // kept.
        if (parameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
            mDuration.setGravity(Gravity.RIGHT);
        }

        mImage.setImageRadius(1f);
        // Uses the tint at 0.15 and 0.4 opacity for the first two colours, then the unmodified
        // tint, with the width taken from live_progress_width.
        mProgressCircle.initUI(
                UiUtils.addOpacity(parameters.mPlayerTintColor, 0.15f),
                UiUtils.addOpacity(parameters.mPlayerTintColor, 0.4f),
                parameters.mPlayerTintColor,
                getResources().getDimensionPixelSize(R.dimen.live_progress_width));
    }

}

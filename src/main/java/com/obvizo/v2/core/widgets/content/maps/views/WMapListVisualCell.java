/*
 * Builds a map list row in an image-led style: a thumbnail with an effect overlay, a title, an
 * address with a tinted pin and a distance label. initUI reads the fonts and the effect from this
 * class's own UIParameters, filled by generateWidgetParameters from the section settings.
 * initUnderNavbarMode and initStandardMode size the image and its overlay through the same base
 * helper with the same height, so both stay the same size.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/**
 * Extends the under-navbar base cell, so callers choose between initUnderNavbarMode and
 * initStandardMode to size the image.
 */
public class WMapListVisualCell extends WidgetUnderNavbarCommonCell {

    public GBTextView mTitle;
    public ViewGroup mAddressContainer;
    public ImageView mAddressIcon;
    public GBTextView mAddressText;
    public GBTextView mDistance;
    public ImageView mImage;
    public View mImageOverlay;

    public WMapListVisualCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_map_list_visual_cell, mContent, true);
    }

    public WMapListVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_map_list_visual_cell, mContent, true);
    }

    public WMapListVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_map_list_visual_cell, mContent, true);
    }


    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // The argument must be this class's UIParameters; base parameters alone would fail this
        // cast.
        UIParameters parameters = (UIParameters)uiParameters;

        mTitle.setGBSettingsFont(parameters.mUneTitleFont);
        mAddressText.setGBSettingsFont(parameters.mUneSubtitleFont);
        // Tint the icon.
        mAddressIcon.setColorFilter(parameters.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);
        mDistance.setGBSettingsFont(parameters.mUneDistanceFont);

        // The overlay view is configured from the effect setting, separately from the image below
        // it.
        UiUtils.generateEffectImageOverlay(parameters.mEffectImage, mImageOverlay);

        if (parameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mAddressText.setGravity(Gravity.RIGHT);
        }

        // The image is only made visible when mShowThumb is set; no visibility change is made
        // otherwise.
        if (parameters.mShowThumb)
        {
            mImage.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void findViews() {
        mTitle = (GBTextView)findViewById(com.obvizo.v2.R.id.cell_title);
        mAddressContainer = (ViewGroup)findViewById(com.obvizo.v2.R.id.layoutWMapListVisualAddressContainer);
        mAddressText = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWMapListVisualAddress);
        mAddressIcon = (ImageView)findViewById(com.obvizo.v2.R.id.ivWMapListVisualAddressIcon);
        mDistance = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_distance);
        mImage = (ImageView)findViewById(com.obvizo.v2.R.id.cell_image);
        mImageOverlay = findViewById(com.obvizo.v2.R.id.cell_image_effect);
    }

    @Override
    public void initUnderNavbarMode() {
        // The image and its overlay get the same height and flag so the overlay stays exactly on
        // top of the image; true selects the under-navbar sizing.
        setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_map_list_visual_image_h), true);
        setupUnderNavbar(mImageOverlay, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_map_list_visual_image_h), true);
    }

    @Override
    public void initStandardMode() {
        // Same sizing as the under-navbar mode, but with false passed to the base helper.
        setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_map_list_visual_image_h), false);
        setupUnderNavbar(mImageOverlay, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_map_list_visual_image_h), false);
    }

    /**
     * Holds the fonts and the image effect read from the section's widget settings, on top of the
     * base parameters.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneDistanceFont;
        /**
         * Kept as the raw setting value and passed to generateEffectImageOverlay in initUI.
         */
        public int mEffectImage;

        @Override
        public UIParameters generateWidgetParameters(String type, String sectionId) {
            super.generateWidgetParameters(type, sectionId);

            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(sectionId);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(sectionId);
            mUneDistanceFont = WidgetsSettings.getGbsettingsWidgetsUnedistancefont(sectionId);
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(sectionId);

            // Returns itself so the call can be chained right after construction.
            return this;
        }
    }
}

/*
 * Renders one page of the navigation slideshow: a full-width cell with a background image, an
 * effect layer, and an overlay holding a title, a description and an action button. The nested
 * parameters class reads fonts, button styling, effect image, opacity, gradient and horizontal
 * alignment for a widget from WidgetsSettings. initUI then applies them to the views that
 * findViews located. The two mode methods set the overlay's padding, adding the collapsed navbar
 * height on top when the cell begins under the navbar.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButtonIcon;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class WBannerNavigationSlideshowCell extends WidgetUnderNavbarCommonCell {

    private ImageView viewImageBackground;
    private ViewGroup viewContainerOverlay;
    private FrameLayout effectImageContainer;

    private GBTextView viewTextTitle;
    private GBTextView viewTextDescription;
    private GBButtonIcon viewButton;

    public WBannerNavigationSlideshowCell(Context context) {
        super(context);
        // All three constructors inflate the same layout into mContent, the container supplied by
        // the base class, so they must be kept in step.
        LayoutInflater.from(context).inflate(R.layout.widget_banner_navigation_slideshow_layout, mContent, true);
    }

    public WBannerNavigationSlideshowCell(Context context,
                                          AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_banner_navigation_slideshow_layout, mContent, true);
    }

    public WBannerNavigationSlideshowCell(Context context,
                                          AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_banner_navigation_slideshow_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        // Most ids come from the com.obvizo.v2 resource class, but the effect container comes from
        // com.obvizo.siga.R. These casts fail at runtime if the layout's view types change.
        viewImageBackground = (ImageView) findViewById(com.obvizo.v2.R.id.ivWListNavigationCellBackgroundImage);
        viewContainerOverlay = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWListNavigationCellOverlay);

        viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWListNavigationCellTitle);
        viewTextDescription = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWListNavigationCellDescription);
        viewButton = (GBButtonIcon) findViewById(com.obvizo.v2.R.id.tvWListNavigationCellButton);
        effectImageContainer = (FrameLayout) findViewById(R.id.view_effect_container);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters parameters) {
        super.initUI(parameters);
        // The caller must pass a WBannerNavigationSlideshowUIParameters; any other parameters
        // subclass throws ClassCastException here.
        WBannerNavigationSlideshowUIParameters uiParameters = (WBannerNavigationSlideshowUIParameters) parameters;

        // The content spans the whole screen width
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // The width is set in pixels from the screen size, so the cell stays screen-wide even
        // inside a narrower parent. The cast assumes mContent sits in a FrameLayout.
        layoutParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(layoutParams);
        invalidate();

        viewTextTitle.setGBSettingsFont(uiParameters.mTitleFont);
        viewTextDescription.setGBSettingsFont(uiParameters.mSubtitleFont);

        // When the widget has its own button settings object, the level-2 style is taken from it.
        // Otherwise the separately read color, background color and gradient style the button.
        if (uiParameters.isActionButtonSettingsEnable)
            viewButton.styleButtonWithLevel(2, uiParameters.mActionButtonSettings);
        else
            viewButton.styleButton(uiParameters.mActionButtonBackgroundColor, uiParameters.mActionButtonBackgroundGradient, uiParameters.mActionButtonColor, 2);

        // An enabled gradient places the effect image in the dedicated effect container over the
        // background image. Otherwise the effect is drawn on the overlay container itself, using
        // only the opacity.
        if (uiParameters.mGradient.isEnabled()) {
            UiUtils.generateEffectImageOverlay(uiParameters.mEffectImage, effectImageContainer, viewImageBackground, uiParameters.mOverlayOpacity, uiParameters.mGradient);
        }
        else {
            UiUtils.generateEffectImageOverlay(uiParameters.mEffectImage, viewContainerOverlay, false, uiParameters.mOverlayOpacity);
        }

        // Only centered alignment changes gravity here; any other alignment keeps the gravity
        // defined by the layout. The cast assumes the overlay is a LinearLayout.
        if (uiParameters.horizontalAlign.getGravity() == Gravity.CENTER_HORIZONTAL) {
            viewTextTitle.setGravity(Gravity.CENTER);
            viewTextDescription.setGravity(Gravity.CENTER);
            viewButton.setGravity(Gravity.CENTER);
            ((LinearLayout) viewContainerOverlay).setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void initUnderNavbarMode() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
        // With a common padding of 16 px and a 56 px collapsed navbar, the overlay's top padding
        // becomes 72 px while the other three sides stay at 16 px.
        viewContainerOverlay.setPadding(padding, padding + NavbarUtils.getCollapsedNavbarHeight(mSectionId), padding, padding);
    }

    @Override
    public void initStandardMode() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
        // All four sides get the same padding, which removes any navbar offset left by the
        // under-navbar mode.
        viewContainerOverlay.setPadding(padding, padding, padding, padding);
    }

    public ImageView getViewImageBackground() { return viewImageBackground; }

    public ViewGroup getViewContainerOverlay() { return viewContainerOverlay; }

    public GBTextView getViewTextTitle() { return viewTextTitle; }

    public GBTextView getViewTextDescription() { return viewTextDescription; }

    public GBButtonIcon getViewButton() { return viewButton; }

    public ViewGroup getViewContent() { return mContent; }

    /**
     * The public fields are filled by generateWidgetParameters and read directly by initUI; the
     * defaults matter only before that call.
     */
    public static class WBannerNavigationSlideshowUIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsButton mActionButtonSettings;
        public int mActionButtonColor;
        public int mActionButtonBackgroundColor;
        public GBSettingsGradient mActionButtonBackgroundGradient;
        public GBSettingsGradient mGradient;
        public int mEffectImage;
        /**
         * The default of 0.5 is replaced by the stored opacity once the parameters are generated.
         */
        public float mOverlayOpacity = 0.5f;
        public SettingsConstants.HorizontalAlign horizontalAlign;
        /**
         * Stays true unless the widget has no button settings object, in which case initUI
         * switches to the fallback styling.
         */
        public boolean isActionButtonSettingsEnable = true;

        @Override
        public WBannerNavigationSlideshowUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);

            mActionButtonSettings = WidgetsSettings.getGbsettingsWidgetsActionbutton(widgetId);
            // A missing or JSON-null button entry triggers the fallback. The text color, the
            // background color with its opacity folded in by addOpacity, and the background
            // gradient are then loaded one by one.
            if (mActionButtonSettings == null || mActionButtonSettings.isJsonNull()) {
                mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
                mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
                mActionButtonBackgroundGradient = WidgetsSettings.getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(widgetId);
                isActionButtonSettingsEnable = false;
            }

            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
            mOverlayOpacity = WidgetsSettings.getGbsettingsWidgetsEffectimageopacity(widgetId);
            mGradient = WidgetsSettings.getGbsettingsWidgetsEffectimagebackgroundcolorgradient(widgetId);

            // Alignment is read from the horizontalAlign key of the widget's settings, with CENTER
            // passed as the default.
            horizontalAlign = Settings.getHorizontalAlign(WidgetsSettings.getGbsettingsWidgets(widgetId), "horizontalAlign", SettingsConstants.HorizontalAlign.CENTER);

            // Returns this instance, so creating and generating the parameters can be written as
            // one expression.
            return this;
        }
    }

}

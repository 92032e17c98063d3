/*
 * Renders one cell of a navigation grid: a square background image with an overlay holding a
 * title, a description and an action button. The nested parameters class reads fonts, button
 * styling, effect image, opacity and a spacing flag for a widget from WidgetsSettings. initUI
 * applies these to the views that findViews located. The effect image is always drawn on the
 * overlay container. The background image is switched to square sizing with a wrap-content height.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButtonIcon;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WListNavigationGridCell extends WidgetCommonCell {

    private final static String TAG = WListNavigationGridCell.class.getSimpleName();

    private SquareImageView viewImageBackground;
    private ViewGroup viewContainerOverlay;

    private GBTextView viewTextTitle;
    private GBTextView viewTextDescription;
    private GBButtonIcon viewButton;

    public WListNavigationGridCell(Context context) {
        super(context);
        // All three constructors inflate the same cell layout into the base class's mContent, so
        // they must be kept in step.
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_cell, mContent, true);
    }

    public WListNavigationGridCell(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_cell, mContent, true);
    }

    public WListNavigationGridCell(Context context,
                                   AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        // The casts assume the layout holds a SquareImageView and the other listed view types; all
        // ids come from the com.obvizo.v2 resource class.
        viewImageBackground = (SquareImageView) findViewById(com.obvizo.v2.R.id.ivWListNavigationCellBackgroundImage);
        viewContainerOverlay = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWListNavigationCellOverlay);

        viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWListNavigationCellTitle);
        viewTextDescription = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWListNavigationCellDescription);
        viewButton = (GBButtonIcon) findViewById(com.obvizo.v2.R.id.tvWListNavigationCellButton);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters parameters) {
        super.initUI(parameters);
        // Passing any parameters subclass other than WListNavigationGridUIParameters throws
        // ClassCastException here.
        WListNavigationGridUIParameters uiParameters = (WListNavigationGridUIParameters) parameters;
        viewTextTitle.setGBSettingsFont(uiParameters.mTitleFont);
        viewTextDescription.setGBSettingsFont(uiParameters.mSubtitleFont);

        // A present button settings object selects the level-2 style. The fallback colors and
        // gradient are used only when generateWidgetParameters found no such object.
        if (uiParameters.isActionButtonSettingsEnable)
            viewButton.styleButtonWithLevel(2, uiParameters.actionButtonSettings);
        else
            viewButton.styleButton(uiParameters.mActionButtonBackgroundColor, uiParameters.mActionButtonBackgroundGradient, uiParameters.mActionButtonColor, 2);

        // Unlike the slideshow cell, there is no gradient branch: the effect always goes on the
        // overlay, using the stored opacity.
        UiUtils.generateEffectImageOverlay(uiParameters.mEffectImage, viewContainerOverlay, false, uiParameters.mOverlayOpacity);

        // Square sizing is enabled before the height is set to WRAP_CONTENT. The params are then
        // set again so the changed height applies on the next layout pass.
        getViewImageBackground().setSquareSizeEnabled(true);

        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) getViewImageBackground().getLayoutParams();
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getViewImageBackground().setLayoutParams(layout);

        // Requests a redraw after the styling and size changes above.
        invalidate();
    }

    public SquareImageView getViewImageBackground() { return viewImageBackground; }

    public ViewGroup getViewContainerOverlay() { return viewContainerOverlay; }

    public GBTextView getViewTextTitle() { return viewTextTitle; }

    public GBTextView getViewTextDescription() {
        return viewTextDescription;
    }

    public GBButtonIcon getViewButton() {
        return viewButton;
    }

    /**
     * The public fields are set by generateWidgetParameters and read directly by initUI; the
     * defaults stand only until that method runs.
     */
    public static class WListNavigationGridUIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsButton actionButtonSettings;
        public int mActionButtonColor;
        public int mActionButtonBackgroundColor;
        public GBSettingsGradient mActionButtonBackgroundGradient;
        public boolean mSpacingEnabled = true;
        public int mEffectImage;
        public float mOverlayOpacity = 0.5f;
        /**
         * Becomes false when no button settings object exists, which makes initUI fall back to the
         * separate colors and gradient.
         */
        public boolean isActionButtonSettingsEnable = true;

        @Override
        public WListNavigationGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);

            actionButtonSettings = WidgetsSettings.getGbsettingsWidgetsActionbutton(widgetId);
            // A null or JSON-null button entry loads the fallback styling: the text color, the
            // background color combined with its opacity through addOpacity, and the background
            // gradient.
            if (actionButtonSettings == null || actionButtonSettings.isJsonNull()) {
                mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
                mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
                mActionButtonBackgroundGradient = WidgetsSettings.getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(widgetId);
                isActionButtonSettingsEnable = false;
            }

            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
            // The spacing flag is read from the widget's settings and replaces the default of
            // true.
            mSpacingEnabled = WidgetsSettings.getGbsettingsWidgetsSpacingenabled(widgetId);
            mOverlayOpacity = WidgetsSettings.getGbsettingsWidgetsEffectimageopacity(widgetId);

            return this;
        }
    }

}

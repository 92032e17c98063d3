/*
 * Builds a visual navigation list cell: a background image with an effect overlay, a title, a
 * description and an action button, placed in a cell that can lay out under the navigation bar.
 * The nested parameters class parses the widget's JSON and chooses between a single button
 * settings object and separate legacy button colours. initUI reads that choice to style the
 * button, draws the overlay and pins the image height to a fixed dimension. initUnderNavbarMode
 * and initStandardMode hand the same image and height to the inherited setupUnderNavbar and differ
 * only in its flag.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButtonIcon;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

public class WListNavigationVisualCell extends WidgetUnderNavbarCommonCell {

    private static final String TAG = WListNavigationVisualCell.class.getSimpleName();

    private SquareImageView viewImageBackground;
    private ViewGroup viewContainerOverlay;
    private GBTextView viewTextTitle;
    private GBTextView viewTextDescription;
    private GBButtonIcon viewButton;

    public WListNavigationVisualCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_visual_cell, mContent, true);
    }

    public WListNavigationVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_visual_cell, mContent, true);
    }

    public WListNavigationVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_visual_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        viewImageBackground = findViewById(com.obvizo.v2.R.id.ivWListNavigationCellBackgroundImage);
        viewContainerOverlay = findViewById(com.obvizo.v2.R.id.layoutWListNavigationCellOverlay);
        viewTextTitle = findViewById(com.obvizo.v2.R.id.tvWListNavigationCellTitle);
        viewTextDescription = findViewById(com.obvizo.v2.R.id.tvWListNavigationCellDescription);
        viewButton = findViewById(com.obvizo.v2.R.id.tvWListNavigationCellButton);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters widgetParams) {
        super.initUI(widgetParams);

        // Any other parameters subclass here throws ClassCastException.
        WListNavigationVisualUIParameters params = (WListNavigationVisualUIParameters) widgetParams;

        viewTextTitle.setGBSettingsFont(params.mTitleFont);
        viewTextDescription.setGBSettingsFont(params.mSubtitleFont);

        // The flag is true unless generateWidgetParameters found no usable button settings object,
        // in which case the legacy colour, gradient and background fields are used instead; both
        // paths style the button at level 2.
        if (params.isActionButtonSettingsEnable) {
            viewButton.styleButtonWithLevel(2, params.actionButtonSettings);
        } else {
            viewButton.styleButton(
                    params.mActionButtonBackgroundColor
                    , params.mActionButtonBackgroundGradient
                    , params.mActionButtonColor
                    , 2);
        }

        //Set overlay image
        UiUtils.generateEffectImageOverlay(params.mEffectImage, viewContainerOverlay, false, params.mOverlayOpacity);

        //Fix square size
        getViewImageBackground().setSquareSizeEnabled(false);
        // With square sizing switched off, the height is set directly; the cast assumes the image
        // sits in a RelativeLayout and throws ClassCastException otherwise.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getViewImageBackground().getLayoutParams();
        // The same dimension is passed to setupUnderNavbar in both mode methods, so all three
        // places stay consistent.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height);
        // Setting the params back makes the view pick up the changed height; editing the object
        // alone does not trigger a new layout pass.
        getViewImageBackground().setLayoutParams(layoutParams);

        invalidate();
    }

    @Override
    public void initUnderNavbarMode() {
        // Under-navbar mode passes true, and initStandardMode below passes false with the same
        // image and height. Resources come from the application here, while initUI uses the view's
        // own getResources().
        setupUnderNavbar(viewImageBackground, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height), true);
    }

    @Override
    public void initStandardMode() {
        setupUnderNavbar(viewImageBackground, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height), false);
    }


    public SquareImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public ViewGroup getViewContainerOverlay() {
        return viewContainerOverlay;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextDescription() {
        return viewTextDescription;
    }

    public GBButtonIcon getViewButton() {
        return viewButton;
    }

    public static class WListNavigationVisualUIParameters extends WidgetCommonBaseUIParameters {

        public int mActionButtonBackgroundColor;
        public GBSettingsGradient mActionButtonBackgroundGradient;
        public int mActionButtonColor;
        /**
         * mSpacingEnabled and mOverlayOpacity keep these defaults only until
         * generateWidgetParameters, which overwrites both from the JSON.
         */
        public boolean mSpacingEnabled = true;
        public int mEffectImage;
        public float mOverlayOpacity = .5f;
        public GBSettingsButton actionButtonSettings;
        /**
         * Starts true and is cleared only when the JSON holds no button settings object.
         */
        public boolean isActionButtonSettingsEnable = true;

        public WListNavigationVisualUIParameters() {
        }

        @Override
        public WListNavigationVisualUIParameters generateWidgetParameters(String uniqueID, String json) {
            super.generateWidgetParameters(uniqueID, json);

            actionButtonSettings = WidgetsSettings.getGbsettingsWidgetsActionbutton(json);
            // A missing or JSON-null button object falls back to the separate colour fields; the
            // background colour is combined with its separate opacity value through
            // UiUtils.addOpacity.
            if (actionButtonSettings == null || actionButtonSettings.isJsonNull()) {
                mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(json);
                mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(json), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(json));
                mActionButtonBackgroundGradient = WidgetsSettings.getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(json);
                isActionButtonSettingsEnable = false;
            }
            // These three are read whichever button path was taken.
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(json);
            mSpacingEnabled = WidgetsSettings.getGbsettingsWidgetsSpacingenabled(json);
            mOverlayOpacity = WidgetsSettings.getGbsettingsWidgetsEffectimageopacity(json);

            return this;
        }
    }

}

/*
 * Grid cell for the avatar highlight widget, holding a title, a square background image, two
 * author avatar views, a profile name and an info container. Every constructor inflates the same
 * layout into mContent; findViews then looks the child views up by id, and initUI styles them from
 * a WCommonAvatarHighlightGridUIParameters built by the nested generateWidgetParameters. initUI
 * needs findViews to have run, because it dereferences the bound views, and it needs that exact
 * parameter type for its cast.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;

public class WCommonAvatarHighglightGridCell extends WidgetCommonCell {

    private GBTextView viewTextTitle;
    private SquareImageView viewImageBackground;
    /**
     * Two avatar views sit in the layout; initUI gives both the same text size.
     */
    private AuthorDefaultAvatarView viewImageAvatar, viewImageAvatarAbove;
    private GBTextView viewTextProfileName;
    private LinearLayout viewLinearContainer;

    public WCommonAvatarHighglightGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_common_avatar_highlight_grid_cell_layout, mContent, true);
    }

    public WCommonAvatarHighglightGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_common_avatar_highlight_grid_cell_layout, mContent, true);
    }

    public WCommonAvatarHighglightGridCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_common_avatar_highlight_grid_cell_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        this.viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWCommonAvatarHighlightTitle);
        this.viewImageBackground = (SquareImageView) findViewById(com.obvizo.v2.R.id.ivWCommonAvatarHighlightGridBackgroundImage);
        this.viewImageAvatar = (AuthorDefaultAvatarView) findViewById(com.obvizo.v2.R.id.ivWCommonAvatarHighlightAvatarPhoto);
        this.viewImageAvatarAbove = (AuthorDefaultAvatarView) findViewById(com.obvizo.v2.R.id.ivWCommonAvatarHighlightAvatarPhotoAbove);
        this.viewTextProfileName = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWCommonAvatarHighlightProfileName);
        this.viewLinearContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.layoutWCommonAvatarHighlightGridInfosContainer);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // Any other parameter subtype throws ClassCastException here.
        WCommonAvatarHighlightGridUIParameters castedParams = (WCommonAvatarHighlightGridUIParameters) uiParameters;

        // The title and profile name take the highlight title and subtitle fonts that
        // generateWidgetParameters stores in the inherited font fields.
        viewTextTitle.setGBSettingsFont(castedParams.mTitleFont);

        viewTextProfileName.setGBSettingsFont(castedParams.mSubtitleFont);

        // The effect-image overlay is attached to the info container, not to the whole cell.
        UiUtils.generateEffectImageOverlay(castedParams.mEffectImage, viewLinearContainer);

        // Both avatar views get the same fixed text size regardless of the parameters.
        viewImageAvatarAbove.setTextSize(13);
        viewImageAvatar.setTextSize(13);
    }

    /**
     * @return the Cell's title TextView
     */
    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    /**
     * @return the Cell's background ImageView
     */
    public SquareImageView getViewImageBackground() {
        return viewImageBackground;
    }

    /**
     * @return the Cell's avatar view
     */
    public AuthorDefaultAvatarView getViewImageAvatar() {
        return viewImageAvatar;
    }

    /**
     * @return the Cell's second avatar view
     */
    public AuthorDefaultAvatarView getViewImageAvatarAbove() {
        return viewImageAvatarAbove;
    }

    /**
     * @return the Cell's profile name TextView
     */
    public GBTextView getInfosTextView() {
        return viewTextProfileName;
    }

    /**
     * @return the Cell's container LinearLayout
     */
    public LinearLayout getViewLinearContainer() {
        return viewLinearContainer;
    }

    public static class WCommonAvatarHighlightGridUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Stays 0 until generateWidgetParameters loads the effect-image setting.
         */
        public int mEffectImage = 0;

        /**
         * The avatar flag and content gravity are stored here for callers; initUI in this class
         * reads only the fonts and the effect image.
         */
        public boolean mEnableAuthorAvatar;

        public int mContentAlignGravity;

        @Override
        public WCommonAvatarHighlightGridUIParameters generateWidgetParameters(String widgetViewId,
                                                                               String widgetGuid) {

            // super runs first so the highlight fonts assigned below overwrite whatever the base
            // class put in mTitleFont and mSubtitleFont.
            super.generateWidgetParameters(widgetViewId, widgetGuid);

            this.mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetGuid);
            // Gravity.LEFT | Gravity.TOP is passed as the second argument alongside the widget id.
            this.mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetGuid, Gravity.LEFT | Gravity.TOP);
            this.mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetGuid);

            this.mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightTitlefont(widgetGuid);
            this.mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightSubtitlefont(widgetGuid);

            // Returns this so the call can be chained straight off the constructor.
            return this;
        }

    }

}

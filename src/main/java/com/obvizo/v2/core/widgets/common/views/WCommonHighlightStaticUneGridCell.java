/*
 * Grid cell for the uneven static highlight widget, showing a title, a subtitle and a plain
 * ImageView background. Every constructor inflates the same layout into mContent, findViews binds
 * the three views by id, and initUI applies the Une fonts and the effect overlay from a
 * WCommonHighlightStaticUneGridUIParameters. Unlike the static grid cell it has no pre-draw
 * listener, so subtitle line limits are not adjusted here and the background is not a
 * SquareImageView.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;

public class WCommonHighlightStaticUneGridCell extends WidgetCommonCell {

    private GBTextView viewTextTitle, viewTextSubtitle;
    /**
     * A plain ImageView, so the square sizing switch used by the static grid cell is not available
     * on it.
     */
    private ImageView viewImageBackground;

    public WCommonHighlightStaticUneGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_unegrid_cell_layout, mContent, true);
    }

    public WCommonHighlightStaticUneGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_unegrid_cell_layout, mContent, true);
    }

    public WCommonHighlightStaticUneGridCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_unegrid_cell_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        this.viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWCommonHighlightTitle);
        this.viewTextSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWCommonHighlightSubtitle);
        this.viewImageBackground = (ImageView) findViewById(com.obvizo.v2.R.id.ivWCommonHighlightUneGridBackgroundImage);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // initUI requires this parameter type, and any other subtype throws ClassCastException;
        // the views must already be bound by findViews.
        WCommonHighlightStaticUneGridUIParameters castedParams = (WCommonHighlightStaticUneGridUIParameters) uiParameters;

        viewTextTitle.setGBSettingsFont(castedParams.mUneTitleFont);

        viewTextSubtitle.setGBSettingsFont(castedParams.mUneSubtitleFont);

        // The overlay goes on the overlay container found by id here, a different container id
        // from the one the static grid cell uses.
        UiUtils.generateEffectImageOverlay(castedParams.mEffectImage, findViewById(com.obvizo.v2.R.id.layoutWCommonHighlightUneGridOverlayContainer));
    }

    /**
     * @return the Cell's title TextView
     */
    public GBTextView getViewTextTitle() { return viewTextTitle; }

    /**
     * @return the Cell's subtitle TextView
     */
    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    /**
     * @return the Cell's background ImageView
     */
    public ImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public static class WCommonHighlightStaticUneGridUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * The Une fonts are separate from the inherited title and subtitle font fields; initUI
         * reads only these.
         */
        public GBSettingsFont mUneTitleFont, mUneSubtitleFont;
        public String mCellBackgroundImage, mTitle, mDescription;
        public int mEffectImage = 0;

        @Override
        public WCommonHighlightStaticUneGridUIParameters generateWidgetParameters(String widgetViewId,
                                                                                  String widgetGuid) {

            // super runs first so the base fields are loaded before the highlight settings below
            // are added.
            super.generateWidgetParameters(widgetViewId, widgetGuid);

            this.mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightUnetitlefont(widgetGuid);
            this.mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightUnesubtitlefont(widgetGuid);
            // Reads the same settings getters as the static grid parameters, so both widget types
            // show the same title, description, image and effect for a given widget id.
            this.mCellBackgroundImage = WidgetsSettings.getGbsettingsWidgetsHighlightCellBackgroundImageUrl(widgetGuid);
            this.mTitle = WidgetsSettings.getGbsettingsWidgetsHighlightTitle(widgetGuid);
            this.mDescription = WidgetsSettings.getGbsettingsWidgetsHighlightDescription(widgetGuid);
            this.mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetGuid);

            return this;
        }

    }

}

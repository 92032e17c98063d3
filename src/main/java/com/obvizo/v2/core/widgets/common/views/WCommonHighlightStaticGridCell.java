/*
 * Grid cell for the static highlight widget, showing a title, a subtitle and a square background
 * image. initUI applies the Une fonts and effect overlay and registers the cell as a pre-draw
 * listener on the title; notifyDataSetChanged raises isDataChanged, and the next onPreDraw sizes
 * the subtitle to one or two lines from the drawn image width, then detaches. The nested
 * parameters class carries the fonts, text, background image and effect setting that the static
 * grid indicator binds into this cell.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;

public class WCommonHighlightStaticGridCell extends WidgetCommonCell implements ViewTreeObserver.OnPreDrawListener, IWidgetDynamicCell {

    /**
     * Set by notifyDataSetChanged and cleared by onPreDraw once the subtitle line count has been
     * chosen.
     */
    private boolean isDataChanged = false;

    private GBTextView viewTextTitle, viewTextSubtitle;
    private SquareImageView viewImageBackground;

    public WCommonHighlightStaticGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_grid_cell_layout, mContent, true);
    }

    public WCommonHighlightStaticGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_grid_cell_layout, mContent, true);
    }

    public WCommonHighlightStaticGridCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_common_highlight_static_grid_cell_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        this.viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWCommonHighlightTitle);
        this.viewTextSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWCommonHighlightSubtitle);
        this.viewImageBackground = (SquareImageView) findViewById(com.obvizo.v2.R.id.ivWCommonHighlightGridBackgroundImage);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        WHighlightStaticGridUIParameters castedParams = (WHighlightStaticGridUIParameters) uiParameters;

        // These come from the Une font fields of the nested parameters, not the inherited
        // mTitleFont and mSubtitleFont.
        viewTextTitle.setGBSettingsFont(castedParams.mUneTitleFont);
        viewTextSubtitle.setGBSettingsFont(castedParams.mUneSubtitleFont);

        // The listener is added on every initUI call and removed by onPreDraw after one handled
        // change, so a later notifyDataSetChanged only takes effect once initUI has registered it
        // again.
        viewTextTitle.getViewTreeObserver().addOnPreDrawListener(this);

        // The info container is looked up by id at this point rather than kept in a field.
        UiUtils.generateEffectImageOverlay(castedParams.mEffectImage, findViewById(com.obvizo.v2.R.id.layoutWCommonHighlightGridInfosContainer));
    }

    // IWidgetDynamicCell Methods
    //
    @Override
    public void notifyDataSetChanged() {
        isDataChanged = true;
    }
    //
    // End IWidgetDynamicCell Methods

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
    public SquareImageView getViewImageBackground() {
        return viewImageBackground;
    }

    // ViewTreeObserver.OnPreDrawListener Methods
    //
    @Override
    public boolean onPreDraw() {
        // While the flag is false this does nothing and lets the frame draw.
        if ( isDataChanged ) {
            // Widths under 170dp, converted to pixels for the current display, get a one-line
            // subtitle; for example a 300 px image on a display where 170dp is 340 px gets one
            // line, and a 400 px image gets two.
            if (viewImageBackground.getWidth() < UiUtils.convertDpToPixel(170, GBApplication.getAppContext())) {
                viewTextSubtitle.setMaxLines(1);
            } else {
                viewTextSubtitle.setMaxLines(2);
            }
            // Removing the listener here stops the width check from running on later frames.
            viewTextTitle.getViewTreeObserver().removeOnPreDrawListener(this);
            isDataChanged = false;
        }
        // Returning true lets the current draw pass go ahead in every case.
        return true;
    }
    //
    // End ViewTreeObserver.OnPreDrawListener Methods

    public static class WHighlightStaticGridUIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mUneTitleFont, mUneSubtitleFont;
        public String mCellBackgroundImage, mTitle, mDescription;
        public int mEffectImage = 0;

        @Override
        public WHighlightStaticGridUIParameters generateWidgetParameters(String widgetViewId,
                                                                         String widgetGuid) {

            super.generateWidgetParameters(widgetViewId, widgetGuid);

            this.mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightUnetitlefont(widgetGuid);
            this.mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightUnesubtitlefont(widgetGuid);
            // The indicator hands this background image value to DataManager to obtain the bitmap.
            this.mCellBackgroundImage = WidgetsSettings.getGbsettingsWidgetsHighlightCellBackgroundImageUrl(widgetGuid);
            this.mTitle = WidgetsSettings.getGbsettingsWidgetsHighlightTitle(widgetGuid);
            this.mDescription = WidgetsSettings.getGbsettingsWidgetsHighlightDescription(widgetGuid);
            this.mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetGuid);

            return this;
        }

    }

}

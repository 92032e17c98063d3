/*
 * Builds a grid cell for highlighted podcasts, with a SquareImageView background, a title, a
 * subtitle, a tinted play icon and a play label above an info container. The nested parameters
 * class extends the base widget settings with a play color, an alignment gravity and an image
 * effect. It also swaps the inherited title and subtitle fonts for highlight-specific ones. The
 * constructors inflate the layout into mContent and findViews caches the views. initUI needs
 * findViews to have run and a WPodcastHighlightGridUIParameters argument, and it applies the
 * colors, fonts, text and effect overlay.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

@SuppressLint("NewApi")
public class WPodcastHighlightGridCell extends WidgetCommonCell {
    private GBTextView viewTextTitle;
    private GBTextView viewTextSubtitle;
    private SquareImageView viewImageBackground;
    private ImageView viewImagePlayIcon;
    private View viewUnderPlayIcon;
    private GBTextView viewTextPlayTxt;
    private LinearLayout viewLinearContainer;
    
    /**
     * Unlike the banner parameter classes, this one overrides generateWidgetParameters instead of
     * generateWidgetBannerParameters.
     */
    public static class WPodcastHighlightGridUIParameters extends WidgetCommonBaseUIParameters {
        public int mPlayColor;
        public int mContentAlignGravity;
        /**
         * Starts at 0 and is overwritten from settings by generateWidgetParameters.
         */
        public int mEffectImage = 0;

        @Override
        public WPodcastHighlightGridUIParameters generateWidgetParameters(String containerTag, String widgetTag) {
            // The base settings load first. The two font assignments below come after super, so
            // the highlight fonts replace whatever super stored in mTitleFont and mSubtitleFont,
            // and initUI reads those fields.
            super.generateWidgetParameters(containerTag, widgetTag);
            
            mPlayColor = WidgetsSettings.getGbsettingsWidgetsPlayColor(widgetTag);
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetTag, Gravity.LEFT | Gravity.TOP);
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetTag);
            
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightTitlefont(widgetTag);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightSubtitlefont(widgetTag);
            return this;
        }

    }
    
    /**
     * Each constructor attaches the highlight layout under mContent, which the superclass
     * constructor must already have set.
     */
    public WPodcastHighlightGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_highlight_grid_cell_layout, mContent, true);
    }
    
    public WPodcastHighlightGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_highlight_grid_cell_layout, mContent, true);
    }


    public WPodcastHighlightGridCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_highlight_grid_cell_layout, mContent, true);
    }
    
    @Override
    protected void findViews() {
        viewTextTitle = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWCommonHighlightTitle);
        viewTextSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWCommonHighlightSubtitle);
        viewImageBackground = (SquareImageView)findViewById(com.obvizo.v2.R.id.ivWCommonHighlightGridBackgroundImage);
        viewImagePlayIcon = (ImageView)findViewById(com.obvizo.v2.R.id.ivWPodcastHighlightPlayIcon);
        viewUnderPlayIcon = findViewById(com.obvizo.v2.R.id.ivWPodcastHighlightUnderPlayIcon);
        viewTextPlayTxt = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastHighlightPlayText);
        viewLinearContainer = (LinearLayout)findViewById(com.obvizo.v2.R.id.layoutWCommonHighlightGridInfosContainer);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters parameters) {
        super.initUI(parameters);
        // parameters must be a WPodcastHighlightGridUIParameters, or this cast throws.
        WPodcastHighlightGridUIParameters uiParam = (WPodcastHighlightGridUIParameters)parameters;
        
        viewTextTitle.setGBSettingsFont(uiParam.mTitleFont);
        viewTextSubtitle.setGBSettingsFont(uiParam.mSubtitleFont);
        // MULTIPLY tints the icon by multiplying each channel by mPlayColor, so white icon pixels
        // take the play color and black ones stay black. The label text gets the same color.
        viewImagePlayIcon.setColorFilter(uiParam.mPlayColor, PorterDuff.Mode.MULTIPLY);
        viewTextPlayTxt.setTextColor(uiParam.mPlayColor);
        viewTextPlayTxt.setText(Languages.getPlay());
        // Only exact Color.WHITE (0xFFFFFFFF) hides the view behind the icon, and a near-white
        // such as 0xFFFEFEFE still shows it. INVISIBLE keeps its space, so the layout does not
        // shift.
        viewUnderPlayIcon.setVisibility(uiParam.mPlayColor == Color.WHITE ? View.INVISIBLE : View.VISIBLE);

        // The effect overlay is generated on the info container, not on the background image.
        UiUtils.generateEffectImageOverlay(uiParam.mEffectImage, viewLinearContainer);
    }

    /**
     * The getters return the views cached by findViews. viewUnderPlayIcon has no getter.
     */
    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    public SquareImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public ImageView getViewImagePlayIcon() {
        return viewImagePlayIcon;
    }

    public GBTextView getViewTextPlayTxt() {
        return viewTextPlayTxt;
    }

    public LinearLayout getViewLinearContainer() {
        return viewLinearContainer;
    }

}

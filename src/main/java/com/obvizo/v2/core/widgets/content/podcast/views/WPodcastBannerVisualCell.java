/*
 * Builds a podcast banner cell sized to 90 percent of the screen width, holding a title, a
 * subtitle, a localized play label and a thumbnail. It has no parameters subclass: initUI reads
 * fonts, mShowInfos and the cell background color straight from the base
 * WidgetCommonBaseUIParameters, so no cast is needed. The constructors inflate the layout into
 * mContent, findViews caches the views, and initUI then styles them and sets the info container's
 * padding.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

@SuppressLint("NewApi")
public class WPodcastBannerVisualCell extends WidgetCommonCell {
    private static final String TAG = "WPodcastBannerVisualCell";
    private GBTextView viewTextTitle;
    private GBTextView viewTextSubtitle;
    private GBTextView viewTextPlay;
    
    private ImageView viewImageThumbnail;
    private ViewGroup viewContainerThumbnail;
    private ViewGroup viewInfosContainer;
    
    
    /**
     * Each constructor attaches the visual layout under mContent, which the superclass constructor
     * must already have set.
     */
    public WPodcastBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_visual_layout, mContent, true);
    }
    
    public WPodcastBannerVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_visual_layout, mContent, true);
    }

    public WPodcastBannerVisualCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_visual_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        viewTextTitle = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerVisualTitle);
        viewTextSubtitle = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerVisualSubtitle);
        viewTextPlay = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerVisualPlayTxt);
        viewImageThumbnail = (ImageView)findViewById(com.obvizo.v2.R.id.ivWPodcastBannerVisualThumbnail);
        viewContainerThumbnail = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameWPodcastBannerVisualThumbnailContainer);
        viewInfosContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.cell_infos_container);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters parameters) {
        super.initUI(parameters);
        
        // The width is the screen width times 0.9, truncated by the int cast. Both 1080 and 1081
        // pixels give 972, since 1081 gives 972.9 rounded down.
        int viewWidth = (int) (UiUtils.getScreenDimensions(getContext()).x * 0.9);
        
        // Requires mContent's layout params to be FrameLayout.LayoutParams, or the cast throws.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.width = viewWidth;
        mContent.setLayoutParams(lp);
        invalidate();
        
        viewTextTitle.setGBSettingsFont(parameters.mTitleFont);
        viewTextSubtitle.setGBSettingsFont(parameters.mSubtitleFont);
        viewTextPlay.setText(Languages.getPlay());
        
        if(parameters.mShowInfos)
            viewTextSubtitle.setVisibility(View.VISIBLE);
        else
            viewTextSubtitle.setVisibility(View.GONE);
        
        // With a background color of exactly 0 (fully transparent in ARGB), the left padding is
        // dropped. Any other value, even a transparent one with nonzero color bits, gets equal
        // padding on all four sides. With a 12 px dimension this gives (0,12,12,12) versus
        // (12,12,12,12).
        final int infosPadding = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_items_padding);
        if(parameters.mCellBackgroundColor == 0) {
        	viewInfosContainer.setPadding(0, infosPadding, infosPadding, infosPadding);
        } else {         
        	viewInfosContainer.setPadding(infosPadding, infosPadding, infosPadding, infosPadding);
        }
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    public GBTextView getViewTextPlay() {
        return viewTextPlay;
    }

    public ImageView getViewImageThumbnail() {
        return viewImageThumbnail;
    }

    public ViewGroup getViewContainerThumbnail() {
        return viewContainerThumbnail;
    }

}

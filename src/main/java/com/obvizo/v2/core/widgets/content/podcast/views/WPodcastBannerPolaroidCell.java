/*
 * Builds a polaroid-style podcast banner cell that spans the full screen width. The constructors
 * inflate a layout into the inherited mContent, findViews caches the container, thumbnail, text
 * and avatar views, and initUI styles them from a WPodcastBannerPolaroidUIParameters. Unlike the
 * minimal banner, the subtitle and the body text are toggled by two separate flags, and the play
 * label receives the localized word from Languages. The fonts come from the general widget font
 * settings for the widget tag. initUI uses the fields without null checks, so findViews has to run
 * first.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

@SuppressLint("NewApi")
public class WPodcastBannerPolaroidCell extends WidgetCommonCell {

    private static final String TAG = "WPodcastBannerPolaroidCell";
    private LinearLayout viewLinearContainer;
    private ImageView viewThumbnailImage;
    private GBTextView viewTitleText;
    private GBTextView viewSubtitleText;
    private GBTextView viewInfosText;
    private GBTextView viewPlayText;
    private AuthorDefaultAvatarView viewImageAuthor;
   
    /**
     * Settings for one polaroid banner. The fields keep Java defaults until
     * generateWidgetBannerParameters fills them.
     */
    public static class WPodcastBannerPolaroidUIParameters extends WidgetCommonBaseUIParameters {
        
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextFont;
        /**
         * Controls viewInfosText on its own. The inherited mShowInfos governs only the subtitle.
         */
        public boolean mShowText;
        public boolean mEnableAuthorAvatar;

        public WPodcastBannerPolaroidUIParameters() {
        }

        @Override
        public WPodcastBannerPolaroidUIParameters generateWidgetBannerParameters(String containerTag, String widgetTag) {
            // Calls the base first so inherited values exist, then reads the polaroid fonts, the
            // text flag and the avatar flag for widgetTag. It returns this for chaining.
            super.generateWidgetBannerParameters(containerTag, widgetTag);
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetTag);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetTag);
            mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetTag);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetTag);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetTag);
            return this;
            
        }

    }
    
    /**
     * Each constructor attaches the polaroid layout under mContent, which the superclass
     * constructor must already have set.
     */
    public WPodcastBannerPolaroidCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_polaroid_layout, mContent, true);
    }
    
    public WPodcastBannerPolaroidCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_polaroid_layout, mContent, true);
    }

    public WPodcastBannerPolaroidCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_polaroid_layout, mContent, true);
    }
    
    @Override
    protected void findViews() {
        viewLinearContainer = (LinearLayout)findViewById(com.obvizo.v2.R.id.layoutWPodcastBannerPolaroidContainer);
        viewThumbnailImage = (ImageView)findViewById(com.obvizo.v2.R.id.ivWPodcastBannerPolaroidImage);
        viewTitleText = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerPolaroidTitle);
        viewSubtitleText = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerPolaroidSubtitle);
        viewInfosText = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerPolaroidInfos);
        viewPlayText = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerPolaroidPlayTxt);
        viewImageAuthor = (AuthorDefaultAvatarView)findViewById(com.obvizo.v2.R.id.ivWPodcastBannerPolaroidAuthorAvatar);
    }

    
    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        // params must be a WPodcastBannerPolaroidUIParameters, or the cast below fails.
        super.initUI(params);
        
        WPodcastBannerPolaroidUIParameters uiParam = (WPodcastBannerPolaroidUIParameters)params;
        
        // Assumes mContent's layout params are FrameLayout ones. The width becomes the full screen
        // width in pixels.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lp);
        invalidate();
        
        viewTitleText.setGBSettingsFont(uiParam.mUneTitleFont);
        viewSubtitleText.setGBSettingsFont(uiParam.mUneSubtitleFont);
        // The body text takes the text font. The play label keeps its layout styling and only
        // receives the localized play text.
        viewInfosText.setGBSettingsFont(uiParam.mUneTextFont);
        viewPlayText.setText(Languages.getPlay());
        
        // Example: with mShowInfos true and mShowText false, the subtitle is shown while the body
        // text is removed along with its space.
        if(uiParam.mShowInfos)
            viewSubtitleText.setVisibility(View.VISIBLE);
        else
            viewSubtitleText.setVisibility(View.GONE);
        
        if(uiParam.mShowText)
            viewInfosText.setVisibility(View.VISIBLE);
        else
            viewInfosText.setVisibility(View.GONE);
        
        
        if(uiParam.mEnableAuthorAvatar) {
            viewImageAuthor.setVisibility(View.VISIBLE);
        } else {
            viewImageAuthor.setVisibility(View.GONE);
        }
    }

    /**
     * The getters expose the cached views. viewPlayText has no getter in this class.
     */
    public LinearLayout getViewLinearContainer() {
        return viewLinearContainer;
    }

    public ImageView getViewThumbnailImage() {
        return viewThumbnailImage;
    }

    public GBTextView getViewTitleText() {
        return viewTitleText;
    }

    public GBTextView getViewSubtitleText() {
        return viewSubtitleText;
    }

    public GBTextView getViewInfosText() {
        return viewInfosText;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return viewImageAuthor;
    }

}

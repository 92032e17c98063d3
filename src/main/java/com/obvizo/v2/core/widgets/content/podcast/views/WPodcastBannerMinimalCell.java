/*
 * Builds a podcast banner cell that spans the full screen width. Each constructor inflates one
 * layout into the inherited mContent container. findViews then caches the image, text and avatar
 * views, and initUI styles them from a WPodcastBannerMinimalUIParameters. The nested parameters
 * class reads fonts, an image effect and an avatar flag from WidgetsSettings for one widget tag,
 * and it fixes the alignment to centered. initUI uses the cached fields without null checks, so
 * findViews has to run first, and the getters hand out those same views so other code can bind
 * content into them.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

@SuppressLint("NewApi")
public class WPodcastBannerMinimalCell extends WidgetCommonCell {
    private static final String TAG = "WPodcastBannerMinimalCell";
    private ImageView viewBackgroundImage;
    private LinearLayout viewInfoContainer;
    private GBTextView viewTitleText;
    private GBTextView viewSubtitleText;
    private GBTextView viewText;
    private GBTextView viewPlayText;
    private AuthorDefaultAvatarView viewImageAuthor;
    
    /**
     * Settings for one minimal banner. The fields keep Java defaults (null fonts, 0, false) until
     * generateWidgetBannerParameters fills them.
     */
    public static class WPodcastBannerMinimalUIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextFont;
        public int mEffectImage;
        public boolean mEnableAuthorAvatar;
        public int mContentAlignGravity;

        public WPodcastBannerMinimalUIParameters() {
        }

        @Override
        public WPodcastBannerMinimalUIParameters generateWidgetBannerParameters(String containerTag, String widgetTag) {
            // Runs the base class first so inherited settings such as mShowInfos exist. It then
            // adds the minimal-banner fonts, effect and avatar flag for widgetTag, and returning
            // this lets the call be chained right after construction.
            super.generateWidgetBannerParameters(containerTag, widgetTag);
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(widgetTag);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(widgetTag);
            mUneTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(widgetTag);
            // Fixed here rather than read from settings, so every minimal banner centers its
            // container and all three text views.
            mContentAlignGravity = Gravity.CENTER;
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetTag);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetTag);
            return this;
        }

    }
    
    /**
     * Each constructor attaches the layout under mContent (attachToRoot true), so mContent must
     * already be set when the superclass constructor returns.
     */
    public WPodcastBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_minimal_layout, mContent, true);
    }
    
    public WPodcastBannerMinimalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_minimal_layout, mContent, true);
    }

    public WPodcastBannerMinimalCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_banner_minimal_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        viewBackgroundImage = (ImageView)findViewById(com.obvizo.v2.R.id.ivWPodcastBannerMinimalBackgroundImage);
        viewInfoContainer = (LinearLayout)findViewById(com.obvizo.v2.R.id.layoutWPodcastBannerMinimalInfosContainer);
        viewTitleText = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerMinimalTitle);
        viewSubtitleText = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerMinimalSubtitle);
        viewText = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerMinimalText);
        viewPlayText = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWPodcastBannerMinimalPlayTxt);
        viewImageAuthor = (AuthorDefaultAvatarView) findViewById(com.obvizo.v2.R.id.ivWPodcastBannerMinimalAuthorAvatar);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters parameters) {
        super.initUI(parameters);
        WPodcastBannerMinimalUIParameters uiParam = (WPodcastBannerMinimalUIParameters)parameters;
        
        // The cast assumes mContent's params are FrameLayout ones. The width then becomes the full
        // screen width in pixels, for example 1080 on a 1080-pixel-wide screen, whatever the
        // parent's own size.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(lp);
        invalidate();
        
        viewTitleText.setGBSettingsFont(uiParam.mUneTitleFont);
        viewSubtitleText.setGBSettingsFont(uiParam.mUneSubtitleFont);
        viewText.setGBSettingsFont(uiParam.mUneTextFont);
        
        // The same gravity goes to the container and to each text view, so both the block and the
        // lines inside it are aligned alike.
        viewInfoContainer.setGravity(uiParam.mContentAlignGravity);
        viewTitleText.setGravity(uiParam.mContentAlignGravity);
        viewSubtitleText.setGravity(uiParam.mContentAlignGravity);
        viewText.setGravity(uiParam.mContentAlignGravity);
        
        // The overlay for mEffectImage is generated on the info container, not on
        // viewBackgroundImage.
        UiUtils.generateEffectImageOverlay(uiParam.mEffectImage, viewInfoContainer);
        
        // The single inherited mShowInfos flag drives both the subtitle and the body text. GONE
        // also frees their layout space.
        if(uiParam.mShowInfos)
            viewSubtitleText.setVisibility(View.VISIBLE);
        else
            viewSubtitleText.setVisibility(View.GONE);
        
        if(uiParam.mShowInfos)
            viewText.setVisibility(View.VISIBLE);
        else
            viewText.setVisibility(View.GONE);
        
        // The avatar follows mEnableAuthorAvatar. viewPlayText gets neither a font nor text in
        // this method.
        if(!uiParam.mEnableAuthorAvatar) {
            viewImageAuthor.setVisibility(View.GONE);
        } else {
            viewImageAuthor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each getter returns the view cached by findViews, or null if it is called before findViews
     * has run.
     */
    public LinearLayout getViewInfoContainer() {
        return viewInfoContainer;
    }

    public ImageView getViewBackgroundImage() {
        return viewBackgroundImage;
    }

    public GBTextView getViewSubtitleText() {
        return viewSubtitleText;
    }

    public GBTextView getViewTitleText() {
        return viewTitleText;
    }

    public GBTextView getViewText() {
        return viewText;
    }

    public GBTextView getViewPlayText() {
        return viewPlayText;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return viewImageAuthor;
    }

}

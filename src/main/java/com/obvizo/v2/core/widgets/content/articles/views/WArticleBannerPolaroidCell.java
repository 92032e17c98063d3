/*
 * Builds a polaroid-style article cell whose width is the screen width and whose height is derived
 * from the screen. Its nested UIParameters reads the Une fonts and the show-text and author-avatar
 * flags for a cell type. initUI(UIParameters) then sizes mContent and styles the views bound by
 * findViews, which must have run first. Because initUI is an overload, it is reached only when the
 * caller's static type is this UIParameters.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WArticleBannerPolaroidCell extends WidgetCommonCell {

	public WArticleBannerPolaroidCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_polaroid_cell, mContent, true);
	}
	
	public WArticleBannerPolaroidCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_polaroid_cell, mContent, true);
	}
	
	public WArticleBannerPolaroidCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_polaroid_cell, mContent, true);
	}
	
	public GBTextView mTitle;
	public GBTextView mSubtitle;
	public GBTextView mBody;
	public ImageView mImage;
	public AuthorDefaultAvatarView mAuthorAvatar;
	
	@Override
	protected void findViews() {
		mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_subtitle);
        mBody = (GBTextView) findViewById(com.obvizo.v2.R.id.article_body);
        mImage = (ImageView) findViewById(com.obvizo.v2.R.id.article_image);
        mAuthorAvatar = (AuthorDefaultAvatarView) findViewById(com.obvizo.v2.R.id.article_author_avatar);
	}

	public void initUI(UIParameters widgetParams) {
		
		super.initUI(widgetParams);
		
		// Both dimensions come from UiUtils: the height from
		// getScreenDimensionsMinusStatusBarHeight with this section's id, and the width from the
		// screen width. invalidate then requests a redraw.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		layoutParams.height = UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false, true, widgetParams.mSectionId);
		layoutParams.width = UiUtils.getScreenWidth(getContext());
	    mContent.setLayoutParams(layoutParams);
	    invalidate();
	        
        //fonts + titles
        mTitle.setGBSettingsFont(widgetParams.mTitleFont);
        
        // Subtitle and body are only switched on here. When a flag is false, the view keeps
        // whatever visibility it already had.
        if(widgetParams.mShowInfos) {
        	mSubtitle.setGBSettingsFont(widgetParams.mSubtitleFont);
        	mSubtitle.setVisibility(View.VISIBLE);
        }
        if(widgetParams.mShowText) {
        	mBody.setGBSettingsFont(widgetParams.mBodyFont);
        	mBody.setVisibility(View.VISIBLE);
        }
        
        // Unlike the text views, the avatar's visibility is set in both directions on every call,
        // so it always follows the current flag.
        if (widgetParams.mEnableAuthorAvatar == false) {
			mAuthorAvatar.setVisibility(View.GONE);
		} else {
			mAuthorAvatar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Unlike the minimal banner, these parameters read the generic Une font settings, not
	 * banner-specific ones.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters {
		
		public GBSettingsFont mBodyFont;
		public boolean mShowText;
		public boolean mEnableAuthorAvatar;
		
		@Override
        public UIParameters generateWidgetParameters(String groupId, String cellTypeAttr) {
            // The base values are loaded first so the assignments below win; the side margins
            // become 0 and the fonts and flags are read for this cell type.
            super.generateWidgetParameters(groupId, cellTypeAttr);
            
            mMarginLeft = 0;
            mMarginRight = 0;
            
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(cellTypeAttr);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(cellTypeAttr);
            mBodyFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(cellTypeAttr);
            
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(cellTypeAttr);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(cellTypeAttr);

            return this;
        }
	}
}

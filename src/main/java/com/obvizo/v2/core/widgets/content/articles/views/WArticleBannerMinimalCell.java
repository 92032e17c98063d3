/*
 * Builds a banner cell as wide as the screen, where banner-minimal settings decide the fonts, the
 * author avatar and which body view is used. UIParameters.generateWidgetParameters reads those
 * settings for a cell type. initUI(UIParameters) then applies them to the views that findViews
 * bound from the inflated layout, so findViews must run first. initUI is an overload that takes
 * the nested UIParameters, not an override. A caller whose static type is the base parameter class
 * therefore reaches the superclass version instead.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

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

public class WArticleBannerMinimalCell extends WidgetCommonCell {

	public WArticleBannerMinimalCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_minimal_cell, mContent, true);
	}
	
	public WArticleBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_minimal_cell, mContent, true);
	}
	
	public WArticleBannerMinimalCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_minimal_cell, mContent, true);
	}
	
	public GBTextView mTitle;
	public GBTextView mSubtitle;
	public GBTextView mBody;
	public ImageView mImage;
	public GBTextView mBodyNextToAvatar;
	public AuthorDefaultAvatarView mAuthorAvatarView;
	public LinearLayout mLayoutInfosContainer;
	
	@Override
	protected void findViews() {
		mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.article_subtitle);
        mBody = (GBTextView) findViewById(com.obvizo.v2.R.id.article_body);
        mBodyNextToAvatar = (GBTextView) findViewById(com.obvizo.v2.R.id.article_body_next_to_avatar);
        mImage = (ImageView) findViewById(com.obvizo.v2.R.id.article_image);
        mAuthorAvatarView = (AuthorDefaultAvatarView) findViewById(com.obvizo.v2.R.id.viewAuthorAvatar);
        mLayoutInfosContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.layoutWArticleBannerMinimalContainer);
	}

	public void initUI(UIParameters widgetParams) {
		
		super.initUI(widgetParams);

		// The width is set to the screen width, and the height stays as the layout defines it;
		// invalidate then requests a redraw.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		layoutParams.width = UiUtils.getScreenWidth(getContext());
	    mContent.setLayoutParams(layoutParams);
	    invalidate();
	    
	    // mEffectImage is passed on unchanged from the settings together with the infos container;
	    // UiUtils decides what is drawn.
	    UiUtils.generateEffectImageOverlay(widgetParams.mEffectImage, mLayoutInfosContainer);
	        
        //fonts + titles
        mTitle.setGBSettingsFont(widgetParams.mTitleFont);
        
        // Subtitle and body are styled and shown only when enabled. Nothing here hides them when
        // the flags are false.
        if(widgetParams.mShowInfos) {
        	mSubtitle.setGBSettingsFont(widgetParams.mSubtitleFont);
        	mSubtitle.setVisibility(View.VISIBLE);
        }
        if(widgetParams.mShowText) {
        	mBody.setGBSettingsFont(widgetParams.mTextFont);
        	mBodyNextToAvatar.setGBSettingsFont(widgetParams.mTextFont);
        }
        
        if (widgetParams.mEnableAuthorAvatar == false) {
			mAuthorAvatarView.setVisibility(View.GONE);
		} else {
			mAuthorAvatarView.setVisibility(View.VISIBLE);
		}
        
        // The body beside the avatar is used only when the avatar is on, text is shown and the
        // alignment contains the LEFT bits. Gravity.LEFT is 0x03. The default 0x11
        // (CENTER_VERTICAL | CENTER_HORIZONTAL) gives 0x11 & 0x03 = 0x01, so the check fails.
        // RIGHT (0x05) also gives 0x01 and fails. 0x13 (LEFT | CENTER_VERTICAL) passes, and so
        // does START, which contains those bits.
        if(widgetParams.mEnableAuthorAvatar && ((widgetParams.mContentAlignGravity & Gravity.LEFT) == Gravity.LEFT) && widgetParams.mShowText) {
        	mBodyNextToAvatar.setVisibility(View.VISIBLE);
        	mBody.setVisibility(View.GONE);
        } else {
			// With text hidden, the visibility of neither body view is changed.
			if(widgetParams.mShowText) {
				mBodyNextToAvatar.setVisibility(View.GONE);
	        	mBody.setVisibility(View.VISIBLE);
			}
		}
        // The alignment goes to the container and three text views; mBodyNextToAvatar keeps its
        // layout gravity.
        mLayoutInfosContainer.setGravity(widgetParams.mContentAlignGravity);
        mTitle.setGravity(widgetParams.mContentAlignGravity);
        mSubtitle.setGravity(widgetParams.mContentAlignGravity);
        mBody.setGravity(widgetParams.mContentAlignGravity);
	}
	
	/**
	 * Holds the settings for this cell type; the fields added here are filled by
	 * generateWidgetParameters.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters {
		
		public GBSettingsFont mTextFont;
		public boolean mShowText;
		public boolean mEnableAuthorAvatar;
		public int mEffectImage;
		public int mContentAlignGravity;
		
		@Override
        public UIParameters generateWidgetParameters(String groupId, String cellTypeAttr) {
            // The base values are read first so the lines below can override them. Side margins
            // are forced to 0, and the title and subtitle fonts are replaced by the banner-minimal
            // ones. The method returns this so the call can be chained.
            super.generateWidgetParameters(groupId, cellTypeAttr);
            
            mMarginLeft = 0;
            mMarginRight = 0;
            
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(cellTypeAttr);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(cellTypeAttr);
            mTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(cellTypeAttr);
            
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(cellTypeAttr);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(cellTypeAttr);
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(cellTypeAttr);
            // Passes centred on both axes as the default alignment.
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(cellTypeAttr, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            
            return this;
        }
	}
}

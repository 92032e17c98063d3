/*
 * Builds a banner cell of fixed width. Each constructor inflates the classic banner layout into
 * mContent, findViews binds the title, subtitle and image, and initUI then sizes the content and
 * styles those views from the shared widget parameters. initUI dereferences the bound views, so
 * findViews must have run before it, or it fails with a NullPointerException.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WArticleBannerClassicCell extends WidgetCommonCell {

	public WArticleBannerClassicCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_classic_cell, mContent, true);
	}
	
	public WArticleBannerClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_classic_cell, mContent, true);
	}
	
	public WArticleBannerClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_classic_cell, mContent, true);
	}
	
	public GBTextView mTitle;
	public GBTextView mSubtitle;
	public ImageView mImage;
	
	@Override
	protected void findViews() {
		mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_subtitle);
        mImage = (ImageView) findViewById(com.obvizo.v2.R.id.cell_image);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters params) {
		
		super.initUI(params);
		
		// The cast assumes mContent is a child of a FrameLayout. The width comes from a dimension
		// resource, the height fills the parent, and the params are set back so the new size takes
		// effect.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		layoutParams.width = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_image_w);
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
	    mContent.setLayoutParams(layoutParams);
        
        //fonts + titles
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        
        // Right gravity is applied only for RTL; otherwise the gravity set in the layout is kept.
        if(params.mIsRtl) {
        	mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
        }
        
        // This only ever shows the image. When mShowThumb is false, the visibility stays as the
        // layout or an earlier call left it.
        if(params.mShowThumb) {
        	mImage.setVisibility(View.VISIBLE);
        }
	}
}

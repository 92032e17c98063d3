/*
 * Builds a banner cell 90% of the screen wide, with a title, a subtitle and an optional image,
 * styled from the base widget parameters. findViews binds these views and the infos container,
 * whose padding depends on the cell background colour. initUI overrides the base method and relies
 * on those bindings.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WArticleBannerVisualCell extends WidgetCommonCell {

	public WArticleBannerVisualCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_visual_cell, mContent, true);
	}
	
	public WArticleBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_visual_cell, mContent, true);
	}
	
	public WArticleBannerVisualCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_article_banner_visual_cell, mContent, true);
	}
	
	public GBTextView mTitle;
	public GBTextView mSubtitle;
	public ImageView mImage;
	public ViewGroup mInfosContainer;
	
	@Override
	protected void findViews() {
		mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_subtitle);
        mImage = (ImageView) findViewById(com.obvizo.v2.R.id.cell_image);
        mInfosContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.cell_infos_container);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters params) {
		
		super.initUI(params);
		
		// The int cast truncates the product. A screen 1080 px wide gives 972; a 1081 px screen
		// gives 972.9, which also becomes 972.
		int width = (int) (UiUtils.getScreenDimensions(getContext()).x * 0.90);
		
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		layoutParams.width = width;
	    mContent.setLayoutParams(layoutParams);
	    invalidate();
	        
        //fonts + titles
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        
        // Right gravity is set only for RTL; otherwise the layout's gravity stays.
        if(params.mIsRtl) {
        	mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
        }
        
        // The image is only ever shown here, never hidden.
        if(params.mShowThumb) {
        	mImage.setVisibility(View.VISIBLE);
        }
        
        int padding = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_items_padding);
        // Color.TRANSPARENT is 0. With a padding of 16 px, a transparent background gives (0, 16,
        // 16, 16) and any other colour gives (16, 16, 16, 16).
        if(params.mCellBackgroundColor == Color.TRANSPARENT) {
        	mInfosContainer.setPadding(0, padding, padding, padding);
        } else {
        	mInfosContainer.setPadding(padding, padding, padding, padding);
        }
	}
}

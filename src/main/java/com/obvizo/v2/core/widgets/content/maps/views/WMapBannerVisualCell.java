package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Banner cell for a map item whose width is a fraction of the screen, so the next cell can show
 * beside it.
 */
public class WMapBannerVisualCell extends WidgetCommonCell {


	/**
	 * Map item title.
	 */
	public GBTextView mTitle;

	/**
	 * Map item subtitle
	 */
	public GBTextView mSubtitle;

	/**
	 * Map item distance to current location.
	 */
	public GBTextView mDistance;

	/**
	 * Map item image.
	 */
	public ImageView mImage;

	/**
	 * Map container for title, subtitle, ...
	 */
	public ViewGroup mCellInfosContainer;
	
	public WMapBannerVisualCell(Context context) {
		super(context);

		//Add the layout inside the common cell's content container
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_banner_visual_cell, mContent, true);
	}

	public WMapBannerVisualCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		//Add the layout inside the common cell's content container
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_banner_visual_cell, mContent, true);
	}

	public WMapBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		//Add the layout inside the common cell's content container
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_banner_visual_cell, mContent, true);
	}

	@Override
	protected void findViews() {
		mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_title);
		mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_subtitle);
		mDistance = (GBTextView) findViewById(com.obvizo.v2.R.id.map_distance);
		mImage = (ImageView) findViewById(com.obvizo.v2.R.id.cell_image);
		mCellInfosContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.cell_infos_container);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiInfos) {
		super.initUI(uiInfos);
		
		/*
		 * The cell width is 90% of the screen width
		 */
		final Point screenDimensions = UiUtils.getScreenDimensions(this.getContext());
		// With a 1080 px wide screen the cell is 972 px; the cast drops any fraction.
		int maxWidth = (int) (screenDimensions.x * 0.90);
		//Force the width
		FrameLayout.LayoutParams lpContent = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		lpContent.width = maxWidth;
		mContent.setLayoutParams(lpContent);
		
		//Force a redraw after the width change
		invalidate();
		
		//Let's set all fonts supplied throughout the various UI parameters classes:
		mTitle.setGBSettingsFont(uiInfos.mTitleFont);
		mSubtitle.setGBSettingsFont(uiInfos.mSubtitleFont);
		// The distance is always white, whatever font settings are given.
		mDistance.setTextColor(Color.WHITE);
		
		Drawable drawableMap = DataManager.getVectorDrawableFromResource(R.drawable.location_icon);

		Bitmap bitmapMap = UiUtils.drawableToBitmap(drawableMap);
		Bitmap bmpMapColored = UiUtils.createColoredBitmap(bitmapMap, uiInfos.mSubtitleFont.getColor());
		((ImageView)findViewById(com.obvizo.v2.R.id.map_icon)).setImageBitmap(bmpMapColored);
		
		//No left padding when the cell background is transparent
		final int padding = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_items_padding);
		// With a transparent background the text lines up with the left edge of the image, so the
		// left padding is dropped.
		if(uiInfos.mCellBackgroundColor == Color.TRANSPARENT){
			mCellInfosContainer.setPadding(0, padding, padding, padding);
		}else{
			mCellInfosContainer.setPadding(padding, padding, padding, padding);
		}

	}

	/**
	 * Only the banner variant of the parameters is overridden; it removes the side margins.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters {
		@Override
		public WidgetCommonBaseUIParameters generateWidgetBannerParameters(String sectionId, String widgetId) {
            super.generateWidgetBannerParameters(sectionId, widgetId);

			//Build
			mMarginLeft = 0;
			mMarginRight = 0;
			return this;
		}
	}

}

package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Polaroid banner cell; it listens to pre draw to shrink the address view to its text width after
 * new data is bound.
 */
public class WMapBannerPolaroidCell extends WidgetCommonCell implements ViewTreeObserver.OnPreDrawListener, IWidgetDynamicCell {
	
	/**
	 * Header (optional).
	 */
	public GBTextView mHeader;

	/**
	 * Map item title.
	 */
	public GBTextView mTitle;
	
	/**
	 * Map item address.
	 */
	public GBTextView mAddress;
	
	/**
	 * Map item address container.
	 */
	public View mAddressContainer;
	
	/**
	 * Map item distance to current location.
	 */
	public GBTextView mDistance;
	
	/**
	 * Main map background image.
	 */
	public ImageView mBackground;
	
	/**
	 * A flag to know when the data change so we can calculate addresses on predraw for resizing
	 */
	private boolean isDataChanged = false;


	public WMapBannerPolaroidCell(Context context) {
		super(context);

		//Add the layout inside the common cell's content container
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_banner_polaroid_cell, mContent, true);
	}

	public WMapBannerPolaroidCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		//Add the layout inside the common cell's content container
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_banner_polaroid_cell, mContent, true);
	}

	public WMapBannerPolaroidCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		//Add the layout inside the common cell's content container
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_banner_polaroid_cell, mContent, true);
	}
	
	@Override
	protected void findViews() {
		mHeader = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_header);
		mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_title);
		mAddress = (GBTextView) findViewById(com.obvizo.v2.R.id.map_address);
		mDistance = (GBTextView) findViewById(com.obvizo.v2.R.id.map_distance);
		mAddressContainer = findViewById(com.obvizo.v2.R.id.map_address_container);
		mBackground = (ImageView) findViewById(com.obvizo.v2.R.id.cell_background);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiInfos) {
		super.initUI(uiInfos);
		
		//Force the width to the screen width
		FrameLayout.LayoutParams lpContent = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		int width = UiUtils.getScreenWidth(this.getContext());
		lpContent.width = width;
		mContent.setLayoutParams(lpContent);
		
		//Force a redraw after the width change
		invalidate();
		
		UIParameters uiParams = (UIParameters) uiInfos;
		mHeader.setGBSettingsFont(uiParams.mUneTextFont);
		mTitle.setGBSettingsFont(uiParams.mUneTitleFont);
		mAddress.setGBSettingsFont(uiParams.mUneSubtitleFont);
		mDistance.setGBSettingsFont(uiParams.mDistanceFont);

		// The listener is added on each initUI call and is never removed here; onPreDraw keeps
		// returning true so drawing is never cancelled.
		mAddress.getViewTreeObserver().addOnPreDrawListener(this);
		
		Drawable drawableMap = DataManager.getVectorDrawableFromResource(R.drawable.widget_map_icon);

		Bitmap bitmapMap = UiUtils.drawableToBitmap(drawableMap);
		// The icon tint follows the address font color.
		Bitmap bmpMapColored = UiUtils.createColoredBitmap(bitmapMap, uiParams.mUneSubtitleFont.getColor());
		((ImageView)findViewById(com.obvizo.v2.R.id.map_icon)).setImageBitmap(bmpMapColored);
	}

	/**
	 * Notify when a new dataset is assigned, so we can recalculate the address view size
	 */
	@Override
	public void notifyDataSetChanged() {
		// Marks the cell and gives the address its layout width back; the resize happens on the
		// next pre draw, once the address text has been laid out.
		isDataChanged = true;
		if (mAddress != null) {
			LinearLayout.LayoutParams lpAddress = (LinearLayout.LayoutParams) mAddress.getLayoutParams();
			lpAddress.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			mAddress.setLayoutParams(lpAddress);
		}
	}
	
	@Override
	public boolean onPreDraw() {
		if(isDataChanged && mAddress != null) {
			int linesCount = mAddress.getLineCount();
			// Only a two line address is narrowed; with one line or three or more lines the width
			// set earlier is kept.
			if(linesCount == 2) {
				//Get the max width
				int width = 0;
				for(int i = 0 ; i < linesCount ; i++) {
					// Widest of the two lines, rounded down and plus one pixel so the text does
					// not wrap again; 120.6 and 98.2 give 121.
					width = Math.max(width, (int) mAddress.getLayout().getLineWidth(i) + 1);
				}
				
				//Apply
				LinearLayout.LayoutParams lpAddress = (LinearLayout.LayoutParams) mAddress.getLayoutParams();
				lpAddress.width = width;
				mAddress.setLayoutParams(lpAddress);
			}
			// Reset even when nothing was resized, so later redraws do no work until the next data
			// change.
			isDataChanged = false;
		}
		return true;
	}
	
	/**
	 * Parameters for the polaroid banner, using its own title and subtitle fonts instead of the
	 * inherited ones.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters {
		/**
		 * Text font
		 */
		public GBSettingsFont mUneTextFont;
		
		/**
		 * Distance font
		 */
		public GBSettingsFont mDistanceFont;

		public GBSettingsFont mUneTitleFont;
		public GBSettingsFont mUneSubtitleFont;

		public boolean mShowText;

		@Override
		public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
			super.generateWidgetParameters(sectionId, widgetId);

			mMarginLeft = 0;
			mMarginRight = 0;
			
			//Build
			mUneTextFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(widgetId);
			mDistanceFont = WidgetsSettings.getGbsettingsWidgetsUnedistancefont(widgetId);
			mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
			mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(widgetId);
			mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
			return this;
		}
	}
}

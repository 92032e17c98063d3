/*
 * Styles a full-width banner cell for a map entry, with an optional header, title, address with a
 * tinted map icon, distance and background image. The constructors inflate the cell layout into
 * mContent, and findViews caches its views in the public fields. initUI then sizes the content and
 * applies fonts, the effect overlay, the icon tint and the content alignment. All of these come
 * from the nested UIParameters, which generateWidgetParameters fills from the widget's settings
 * for a widget id.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WMapBannerMinimalCell extends WidgetCommonCell {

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
	 * Linear container containing all infos (header, title, texts, distance etc).
	 */
	public LinearLayout mContainerInfos;

	public WMapBannerMinimalCell(Context context) {
		super(context);

		//Add the layout inside the common cell's content container
		LayoutInflater inflater = LayoutInflater.from(context);
		// Each of the three constructors inflates the same layout attached to mContent, so the
		// views that findViews looks up live under that container.
		inflater.inflate(R.layout.widget_map_banner_minimal_cell, mContent, true);
	}

	public WMapBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		//Add the layout inside the common cell's content container
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_banner_minimal_cell, mContent, true);
	}

	public WMapBannerMinimalCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		//Add the layout inside the common cell's content container
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_banner_minimal_cell, mContent, true);
	}

	@Override
	protected void findViews() {
		mHeader = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_header);
		mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_title);
		mAddress = (GBTextView) findViewById(com.obvizo.v2.R.id.map_address);
		mDistance = (GBTextView) findViewById(com.obvizo.v2.R.id.map_distance);
		mAddressContainer = findViewById(com.obvizo.v2.R.id.map_address_container);
		mBackground = (ImageView) findViewById(com.obvizo.v2.R.id.cell_background);
		mContainerInfos = (LinearLayout) findViewById(com.obvizo.v2.R.id.layoutWMapBannerMinimalInfosContainer);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiInfos) {
		super.initUI(uiInfos);
		// The cast throws ClassCastException unless the parameters object is this class's
		// UIParameters.
		UIParameters uiParams = (UIParameters) uiInfos;

		//Force the width to the screen width
		FrameLayout.LayoutParams lpContent = (FrameLayout.LayoutParams) mContent.getLayoutParams();
		// The content width is forced to the full screen width, regardless of the parent's width;
		// invalidate then requests a redraw with that width.
		int width = UiUtils.getScreenWidth(this.getContext());
		lpContent.width = width;
		mContent.setLayoutParams(lpContent);

		//Force a redraw after the width change
		invalidate();

		//Let's set all fonts supplied throughout the various UI parameters classes:
		mHeader.setGBSettingsFont(uiParams.mUneTextFont);
		// Title and address use the base fonts, which UIParameters.generateWidgetParameters
		// overwrites with the banner-minimal title and subtitle settings.
		mTitle.setGBSettingsFont(uiInfos.mTitleFont);
		mAddress.setGBSettingsFont(uiInfos.mSubtitleFont);
		mDistance.setGBSettingsFont(uiParams.mDistanceFont);

		//Apply the overlay
		ImageView overlay = (ImageView) findViewById(com.obvizo.v2.R.id.cell_background_overlay);
		UiUtils.generateEffectImageOverlay(uiParams.mEffectImage, overlay);

		Drawable drawableMap = DataManager.getVectorDrawableFromResource(R.drawable.widget_map_icon);

		Bitmap bitmapMap = UiUtils.drawableToBitmap(drawableMap);
		// The map icon is tinted with the subtitle font color, so it matches the address text
		// drawn in that font.
		Bitmap bmpMapColored = UiUtils.createColoredBitmap(bitmapMap, uiInfos.mSubtitleFont.getColor());
		((ImageView)findViewById(com.obvizo.v2.R.id.map_icon)).setImageBitmap(bmpMapColored);
		
		
		// The same gravity goes to the infos container and to the title, so both the block and the
		// title text inside it follow the configured alignment.
		mContainerInfos.setGravity(uiParams.mContentAlignGravity);
		mTitle.setGravity(uiParams.mContentAlignGravity);
	}

	public static class UIParameters extends WidgetCommonBaseUIParameters {
		/**
		 * Distance font
		 */
		public GBSettingsFont mDistanceFont;
		
		public GBSettingsFont mUneTextFont;
		
		public boolean mShowText;
		
		public int mEffectImage;
		
		public int mContentAlignGravity;

		@Override
		public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
			// super runs first so that the assignments below replace any margins and fonts it set;
			// reversing the order would let the base values win.
			super.generateWidgetParameters(sectionId, widgetId);

			//Build
			mMarginLeft = 0;
			mMarginRight = 0;
			mDistanceFont = WidgetsSettings.getGbsettingsWidgetsUnedistancefont(widgetId);
			mTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(widgetId);
			mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(widgetId);
			mUneTextFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(widgetId);
			mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
			mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
			// Gravity.CENTER is handed to the content gravity lookup here, while the highlight
			// grid cell passes TOP|LEFT.
			mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.CENTER);
			// Returns this object, typed as UIParameters, so callers get the subclass without a
			// cast.
			return this;
		}
	}

}

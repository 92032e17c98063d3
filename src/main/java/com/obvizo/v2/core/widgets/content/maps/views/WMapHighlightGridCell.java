/*
 * Styles a highlight grid cell for a map entry, with a square background image, title, subtitle
 * and a distance block made of an icon and a text. The three constructors inflate the cell layout
 * into mContent, and findViews caches the views in private fields that are reachable only through
 * getters. initUI applies the fonts, the distance icon tint and the effect overlay from
 * WMapHighlightGridUIParameters, which generateWidgetParameters fills from the widget's highlight
 * settings.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WMapHighlightGridCell extends WidgetCommonCell {
	
	/**
	 * Each view field is set by findViews and stays null until it has run.
	 */
	private ViewGroup viewContainerDistance;
	private SquareImageView viewImageBackground;
	private GBTextView viewTextSubtitle;
	private GBTextView viewTextTitle;
	private LinearLayout viewLinearContainer;
	private ImageView viewImageDistanceIcon;
	private GBTextView viewTextDistanceTxt;

	public WMapHighlightGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is attached to mContent, so findViewById in findViews finds its views under
		// that container.
		inflater.inflate(R.layout.widget_map_highlight_grid_cell_layout, mContent, true);
	}

	public WMapHighlightGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_highlight_grid_cell_layout, mContent, true);
	}

	public WMapHighlightGridCell(Context context) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_map_highlight_grid_cell_layout, mContent, true);
	}

	@Override
	protected void findViews() {
		viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWCommonHighlightTitle);
		viewTextSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWCommonHighlightSubtitle);
		viewImageBackground = (SquareImageView) findViewById(com.obvizo.v2.R.id.ivWCommonHighlightGridBackgroundImage);
		viewImageDistanceIcon = (ImageView) findViewById(com.obvizo.v2.R.id.ivWMapHighlightDistanceIcon);
		viewTextDistanceTxt = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWMapHighlightDistanceText);
		viewContainerDistance = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWMapHighlightGridDistanceContainer);
		viewLinearContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.layoutWCommonHighlightGridInfosContainer);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiInfos) {
		// super.initUI runs before the cast and the per-view styling; the effect overlay is drawn
		// onto the infos container itself, not onto a separate image view.
		super.initUI(uiInfos);
		// The cast throws ClassCastException unless the parameters object is a
		// WMapHighlightGridUIParameters.
		final WMapHighlightGridUIParameters uiParams = (WMapHighlightGridUIParameters) uiInfos;
		
		viewTextTitle.setGBSettingsFont(uiParams.mTitleFont);
		viewTextSubtitle.setGBSettingsFont(uiParams.mSubtitleFont);
		// MULTIPLY against the distance font color turns white icon pixels into that color while
		// black stays black, so the icon matches the distance text and keeps its shading.
		viewImageDistanceIcon.setColorFilter(uiParams.mDistanceFont.getColor(), PorterDuff.Mode.MULTIPLY);
		viewTextDistanceTxt.setGBSettingsFont(uiParams.mDistanceFont);

		//Apply the overlay
		UiUtils.generateEffectImageOverlay(uiParams.mEffectImage, viewLinearContainer);
	}
	
	/**
	 * These getters hand out the cached views so their content can be set from outside; each
	 * returns null before findViews.
	 */
	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}
	
	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}
	
	public SquareImageView getViewImageBackground() {
		return viewImageBackground;
	}
	
	public LinearLayout getViewLinearContainer() {
		return viewLinearContainer;
	}
	
	public ImageView getViewImageDistanceIcon() {
		return viewImageDistanceIcon;
	}
	
	public GBTextView getViewTextDistanceTxt() {
		return viewTextDistanceTxt;
	}

	public ViewGroup getViewContainerDistance() {
		return viewContainerDistance;
	}

	public static class WMapHighlightGridUIParameters extends WidgetCommonBaseUIParameters {

		public GBSettingsFont mDistanceFont;
		public int mContentAlignGravity;
		/**
		 * Starts at 0 and is replaced by the widget's setting in generateWidgetParameters.
		 */
		public int mEffectImage = 0;

		@Override
		public WMapHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
			// The alias only names this object; super runs first so that the highlight title and
			// subtitle fonts set below replace the base ones.
			final WMapHighlightGridUIParameters uiParams = this;
			super.generateWidgetParameters(sectionId, widgetId);
			
			uiParams.mDistanceFont = WidgetsSettings.getGbsettingsWidgetsDistancefont(widgetId);
			// TOP|LEFT is handed to the content gravity lookup for this grid cell.
			uiParams.mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.TOP |Gravity.LEFT);
            uiParams.mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
            uiParams.mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightTitlefont(widgetId);
            uiParams.mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightSubtitlefont(widgetId);
			
			// Returns the same object, typed as WMapHighlightGridUIParameters, so initUI can cast
			// it.
			return uiParams;
		}
	}
}

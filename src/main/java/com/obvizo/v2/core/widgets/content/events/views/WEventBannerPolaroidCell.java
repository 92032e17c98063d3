/*
 * Builds the polaroid variant of the event banner cell and follows the same flow as the minimal
 * cell. The constructors inflate a layout into mContent, findViews binds the views, initUI styles
 * them from UIParameters, setDateText picks the badge state, and the getters hand the views to
 * callers. Its fonts come from the general Une font getters rather than the banner-minimal ones.
 * Its initUI sets no gravity, adds no image effect overlay, and does not switch the badge size by
 * background color.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

public class WEventBannerPolaroidCell extends WidgetCommonCell{
	
	/**
	 * Read for one colorPart by generateWidgetParameters and consumed by initUI; this class has no
	 * content gravity field.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters {
		
		public GBSettingsFont mUneTitleFont;
		public GBSettingsFont mUneSubtitleFont;
		public GBSettingsFont mUneTextsFont;
		public SettingsConstants.BulletDisplayType mBulletDisplay;
		
		public int mUneDateColor;
        public int mUneDateBackgroundColor;
        public int mEffectImage;
		
		/**
		 * Calls the base version first so the inherited fields are set, then fills the polaroid
		 * fields, and returns this so the call can be chained.
		 */
		public UIParameters generateWidgetParameters(String idPart, String colorPart) {
			
			super.generateWidgetParameters(idPart, colorPart);
			
			mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(colorPart);
			mUneSubtitleFont  = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(colorPart);
			mUneTextsFont  = WidgetsSettings.getGbsettingsWidgetsUnetextfont(colorPart);

			mUneDateColor = WidgetsSettings.getGbsettingsWidgetsUneDateColor(colorPart);
			mUneDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsUneDateBackgroundColor(colorPart);

			mEffectImage =  WidgetsSettings.getGbsettingsWidgetsEffectimage(colorPart);
			mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(colorPart);

			mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(colorPart);
			
			return this;
		}
	}

	/**
	 * View references assigned by findViews; they are null until it runs, so initUI, setDateText
	 * and the getters depend on it.
	 */
	private ImageView mImage;
	private GBTextView mTime;
	private GBTextView mTitle;
	private GBTextView mAddressText;
	private ImageView mAddressIcon;
	private ImageView mDateAllDayIcon;

	private ViewGroup mAddressContainer;
	private ViewGroup mDateContainer;
	private GBTextView mDateDay;
	private GBTextView mDateMonth;
	private GBTextView mDateTodayBullet;
	
	/**
	 * Each constructor adds the views of the polaroid layout to mContent, which comes from the
	 * WidgetCommonCell constructor.
	 */
	public WEventBannerPolaroidCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_event_banner_polaroid_cell, mContent, true);
	}

	public WEventBannerPolaroidCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_event_banner_polaroid_cell, mContent, true);
	}


	public WEventBannerPolaroidCell(Context context) {
		super(context);
	
		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_event_banner_polaroid_cell, mContent, true);
	}
	
	@Override
	protected void findViews() {
		mImage = (ImageView) findViewById(com.obvizo.v2.R.id.cell_image);
		mTime = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_time);
		mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_title);
		mAddressIcon = (ImageView) findViewById(com.obvizo.v2.R.id.cell_address_icon);
		mAddressText = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_address_text);
		
		mAddressContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.cell_address_container);
		mDateContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.cell_date_container);
		mDateDay = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_date_day);
		mDateMonth = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_date_day_month);
		mDateTodayBullet = (GBTextView) findViewById(com.obvizo.v2.R.id.cell_date_today_bullet);
		mDateAllDayIcon = (ImageView) findViewById(com.obvizo.v2.R.id.cell_date_allday_icon);
		
	}
	
	/**
	 * Forces the content to the screen width, then applies fonts and colors; it sets no gravity
	 * and no badge size.
	 */
	public void initUI(UIParameters uiParameters) {
        super.initUI(uiParameters);

		// The cast needs mContent's layout params to be FrameLayout.LayoutParams; setLayoutParams
		// requests a new layout and invalidate requests a redraw.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        layoutParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(layoutParams);
	    invalidate();
	    
		mTitle.setGBSettingsFont(uiParameters.mUneTitleFont);
		mTime.setGBSettingsFont(uiParameters.mUneTextsFont);
		
		mDateDay.setTextColor(uiParameters.mUneDateColor);
		mDateMonth.setTextColor(uiParameters.mUneDateColor);
		mDateTodayBullet.setTextColor(uiParameters.mUneDateColor);
		mDateAllDayIcon.setColorFilter(uiParameters.mUneDateColor, PorterDuff.Mode.MULTIPLY);
		// No size is set here, so the badge keeps the size from its layout whatever the background
		// color is, including 0.
		mDateContainer.setBackground(UiUtils.createOvalBackground(uiParameters.mUneDateBackgroundColor, uiParameters.mUneDateBackgroundColor));
		
		mAddressText.setGBSettingsFont(uiParameters.mUneSubtitleFont);
		// The address icon takes the subtitle font's color through MULTIPLY, so it is tinted to
		// match the address text.
		mAddressIcon.setColorFilter(uiParameters.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);
		
	}
	
	/**
	 * Checks isAllDay first, then bulletText, then day and month. For example, isAllDay true shows
	 * only the all-day icon even when a bullet text is given, and a bulletText that passes
	 * Utils.isStringNonNull hides the day and month.
	 */
	public void setDateText(String day, String month, String bulletText, boolean isAllDay){
		
		if(isAllDay){
			mDateContainer.setVisibility(View.VISIBLE);
			mDateDay.setVisibility(View.GONE);
			mDateMonth.setVisibility(View.GONE);
			mDateTodayBullet.setVisibility(View.GONE);
			// The other branches hide this icon again, so a reused cell does not keep it.
			mDateAllDayIcon.setVisibility(View.VISIBLE);
		}else if(Utils.isStringNonNull(bulletText)){
			mDateContainer.setVisibility(View.VISIBLE);
			mDateDay.setVisibility(View.GONE);
			mDateMonth.setVisibility(View.GONE);
			mDateTodayBullet.setVisibility(View.VISIBLE);
			mDateAllDayIcon.setVisibility(View.GONE);
			mDateTodayBullet.setText(bulletText);
		}
		else{
			
			// Both day and month must pass the check; otherwise the container is GONE, and its
			// children keep their last visibility while hidden with it.
			if(Utils.isStringNonNull(day) && Utils.isStringNonNull(month)){
				mDateDay.setVisibility(View.VISIBLE);
				mDateMonth.setVisibility(View.VISIBLE);
				mDateAllDayIcon.setVisibility(View.GONE);
				mDateTodayBullet.setVisibility(View.GONE);
				
				mDateContainer.setVisibility(View.VISIBLE);
				mDateDay.setText(day);
				mDateMonth.setText(month);
			}else{
				mDateContainer.setVisibility(View.GONE);
			}
		}
		
	}
	
	

	/**
	 * These getters return the views themselves for callers to fill; they return null before
	 * findViews has run.
	 */
	public ImageView getImage() {
		return mImage;
	}

	public GBTextView getTime() {
		return mTime;
	}

	public GBTextView getTitle() {
		return mTitle;
	}

	public GBTextView getAddressText() {
		return mAddressText;
	}

	public ViewGroup getAddressContainer() {
		return mAddressContainer;
	}
	

}

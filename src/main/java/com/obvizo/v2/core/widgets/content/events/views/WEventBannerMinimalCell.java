/*
 * Builds a banner-style event cell whose layout is inflated into the inherited mContent container,
 * styled from per-color settings, and then filled by a caller.
 * UIParameters.generateWidgetParameters reads fonts, date colors, image effect, bullet display,
 * info visibility and content gravity for one colorPart. initUI applies those values to the views
 * that findViews looked up, and setDateText chooses which child of the date badge is visible. The
 * view fields stay null until findViews runs, so initUI, setDateText and the getters depend on it
 * being called first. The getters hand the image, text and address views to callers, which bind
 * event data into them.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

public class WEventBannerMinimalCell extends WidgetCommonCell{
	
	/**
	 * Style values for one widget appearance: generateWidgetParameters fills them, then initUI
	 * consumes them.
	 */
	public static class UIParameters extends WidgetCommonBaseUIParameters {

		public GBSettingsFont mUneTitleFont;
		public GBSettingsFont mUneSubtitleFont;
		public GBSettingsFont mUneTextsFont;
		public SettingsConstants.BulletDisplayType mBulletDisplay;
		
		/**
		 * Color ints for the date day, month, bullet and all-day icon; in initUI the background
		 * color also selects the badge size, and 0 there counts as no background.
		 */
		public int mUneDateColor;
        public int mUneDateBackgroundColor;
        /**
         * The effect code goes to UiUtils.generateEffectImageOverlay for the infos container, and
         * the gravity is applied to that container and to the title, time and address texts.
         */
        public int mEffectImage;
        public int mContentAlignGravity;
		
		/**
		 * Calls the base version first so the inherited fields are set, then reads each
		 * banner-minimal setting for colorPart; mShowInfos is an inherited field that is assigned
		 * here. Returns this, so a call such as new UIParameters().generateWidgetParameters(id,
		 * color) can feed initUI directly.
		 */
		public UIParameters generateWidgetParameters(String idPart, String colorPart) {
			
			super.generateWidgetParameters(idPart, colorPart);
			
			// These use the banner-minimal font getters, while the polaroid cell reads the general
			// Une font getters, so the two cells can show different fonts.
			mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetitlefont(colorPart);
			mUneSubtitleFont  = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnesubtitlefont(colorPart);
			mUneTextsFont  = WidgetsSettings.getGbsettingsWidgetsBannerminimalUnetextfont(colorPart);

			mUneDateColor = WidgetsSettings.getGbsettingsWidgetsUneDateColor(colorPart);
			mUneDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsUneDateBackgroundColor(colorPart);

			mEffectImage =  WidgetsSettings.getGbsettingsWidgetsEffectimage(colorPart);
			mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(colorPart);

			mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(colorPart);

			// Gravity.CENTER is passed to the lookup together with colorPart; the result drives
			// every setGravity call in initUI.
			mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(colorPart, Gravity.CENTER);


			return this;
		}
	}

	/**
	 * View references assigned by findViews; each one is null until findViews has run.
	 */
	private ImageView mImage;
	private ViewGroup mImageOverlay;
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
	private LinearLayout mContainerInfos;

	/**
	 * Each constructor inflates the same layout; because attachToRoot is true, the inflated views
	 * are added to mContent, which comes from the WidgetCommonCell constructor.
	 */
	public WEventBannerMinimalCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_event_banner_minimal_cell, mContent, true);
	}

    public WEventBannerMinimalCell(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_event_banner_minimal_cell, mContent, true);
    }

	public WEventBannerMinimalCell(Context context) {
		super(context);
	
		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_event_banner_minimal_cell, mContent, true);
	}
	
	@Override
	protected void findViews() {
		mImage = (ImageView) findViewById(com.obvizo.v2.R.id.cell_image);
		mImageOverlay = (ViewGroup) findViewById(com.obvizo.v2.R.id.cell_image_overlay);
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
		mContainerInfos = (LinearLayout) findViewById(com.obvizo.v2.R.id.layoutWEventBannerMinimalInfosContainer);
		
	}
	
	/**
	 * Applies one UIParameters set in this order: widen the content to the screen, add the image
	 * effect, set fonts and date colors, tint the address icon, align the texts, then size the
	 * date badge.
	 */
	public void initUI(UIParameters uiParameters) {
        super.initUI(uiParameters);

		// The cast needs mContent's layout params to be FrameLayout.LayoutParams; setLayoutParams
		// requests a new layout and invalidate requests a redraw.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        layoutParams.width = UiUtils.getScreenWidth(getContext());
        mContent.setLayoutParams(layoutParams);
	    invalidate();
	    
	    UiUtils.generateEffectImageOverlay(uiParameters.mEffectImage,mContainerInfos);

		mTitle.setGBSettingsFont(uiParameters.mUneTitleFont);
		mTime.setGBSettingsFont(uiParameters.mUneTextsFont);
		
		mDateDay.setTextColor(uiParameters.mUneDateColor);
		mDateMonth.setTextColor(uiParameters.mUneDateColor);
		mDateTodayBullet.setTextColor(uiParameters.mUneDateColor);
		// MULTIPLY scales the icon's drawn pixels by the date color, so the icon's shape is kept
		// and its colors are tinted.
		mDateAllDayIcon.setColorFilter(uiParameters.mUneDateColor, PorterDuff.Mode.MULTIPLY);
		mDateContainer.setBackground(UiUtils.createOvalBackground(uiParameters.mUneDateBackgroundColor, uiParameters.mUneDateBackgroundColor));

		mAddressText.setGBSettingsFont(uiParameters.mUneSubtitleFont);

		// Tints the address icon with the subtitle font color so it matches the address text; when
		// there is no subtitle font, the icon falls back to white.
		if (uiParameters.mUneSubtitleFont!=null) {
			mAddressIcon.setColorFilter(uiParameters.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);
		} else {
			mAddressIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
		}
	
		mContainerInfos.setGravity(uiParameters.mContentAlignGravity);
		mTitle.setGravity(uiParameters.mContentAlignGravity);
		mTime.setGravity(uiParameters.mContentAlignGravity);
		mAddressText.setGravity(uiParameters.mContentAlignGravity);
		
		// A background of 0, which is Color.TRANSPARENT, selects the without_bg circle and text
		// dimensions; any other value, such as 0xFF000000, selects the with_bg set.
		// getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps setTextSize from
		// scaling them again.
		if (uiParameters.mUneDateBackgroundColor == 0) {
			ViewGroup.LayoutParams layParam = mDateContainer.getLayoutParams();
			layParam.height = (int) getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_circle_size_without_bg);
			layParam.width = (int) getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_circle_size_without_bg);
			mDateContainer.setLayoutParams(layParam);
			mDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_day_size_without_bg));
			mDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_month_size_without_bg));
			mDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_bullet_size_without_bg));
		}
		else{
			ViewGroup.LayoutParams layParam = mDateContainer.getLayoutParams();
			layParam.height = (int) getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_circle_size_with_bg);
			layParam.width = (int) getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_circle_size_with_bg);
			mDateContainer.setLayoutParams(layParam);
			mDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_day_size_with_bg));
			mDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_month_size_with_bg));
			mDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_minimal_bullet_size_with_bg));
		}
	}
	
	/**
	 * Picks one badge state, checking isAllDay first, then bulletText, then day and month. For
	 * example, setDateText("12", "Mar", "x", true) shows only the all-day icon and ignores the
	 * other arguments. Each branch that shows the badge sets every child's visibility, so a reused
	 * cell shows no state left over from an earlier call.
	 */
	public void setDateText(String day, String month, String bulletText, boolean isAllDay){
		
		if(isAllDay){
			mDateContainer.setVisibility(View.VISIBLE);
			mDateDay.setVisibility(View.GONE);
			mDateMonth.setVisibility(View.GONE);
			mDateTodayBullet.setVisibility(View.GONE);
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
			
			// Day and month are shown only as a pair; if either one fails Utils.isStringNonNull,
			// the whole badge is hidden.
			if(Utils.isStringNonNull(day) && Utils.isStringNonNull(month)){
				mDateDay.setVisibility(View.VISIBLE);
				mDateMonth.setVisibility(View.VISIBLE);
				mDateTodayBullet.setVisibility(View.GONE);
				mDateAllDayIcon.setVisibility(View.GONE);
				
				mDateContainer.setVisibility(View.VISIBLE);
				mDateDay.setText(day);
				mDateMonth.setText(month);
			}else{
				// The children keep their last visibility, but they are hidden because their
				// container is GONE.
				mDateContainer.setVisibility(View.GONE);
			}
		}
		
	}
	
	

	/**
	 * These getters return the views themselves so callers can set content on them; they return
	 * null before findViews has run.
	 */
	public ImageView getImage() {
		return mImage;
	}

	public ViewGroup getImageOverlay() {
		return mImageOverlay;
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

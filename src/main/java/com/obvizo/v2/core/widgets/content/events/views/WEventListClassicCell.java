/*
 * Builds a simpler event list row with a title, a body text, an address and a date badge, with no
 * thumbnail or layout modes. Each constructor inflates the classic layout into mContent, findViews
 * caches the children, and initUI applies fonts and date colors from a
 * WEventListClassicUIParameters, using smaller date text when a badge background is set.
 * setDateText makes the same four-way date choice as the card cell. As a pre-draw listener the
 * cell shares three lines between the title and the address.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

public class WEventListClassicCell extends WidgetCommonCell implements ViewTreeObserver.OnPreDrawListener
{
	private static final String TAG = "WEventListClassicCell";
	
	private GBTextView 	viewTextTitle;
	private GBTextView 	viewTextTexts;
	private ImageView 	viewImageAddessIcon;
	private GBTextView 	viewTextAddress;
	private ViewGroup 	viewAddressContainer;
	
	private ViewGroup	viewDateContainer;
	private GBTextView 	viewTextDateDay;
	private GBTextView 	viewTextDateMonth;
	private GBTextView 	viewTextDateTodayBullet;
	private ImageView	viewImageAllDayIcon;
	
	public WEventListClassicCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		// Every constructor attaches the classic layout to mContent so findViews can locate the
		// children.
		LayoutInflater.from(context).inflate(R.layout.widget_event_list_classic_layout, mContent, true);
	}

	public WEventListClassicCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.widget_event_list_classic_layout, mContent, true);
	}

	public WEventListClassicCell(Context context)
	{
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.widget_event_list_classic_layout, mContent, true);
	}
	
	@Override
    protected void findViews()
	{
		viewTextTitle = (GBTextView) this.findViewById(com.obvizo.v2.R.id.tvWEventListClassicTitle);
		viewTextTexts = (GBTextView) this.findViewById(com.obvizo.v2.R.id.tvWEventListClassicTexts);
		viewImageAddessIcon = (ImageView) this.findViewById(com.obvizo.v2.R.id.ivWEventListClassicAddressIcon);
		viewTextAddress = (GBTextView) this.findViewById(com.obvizo.v2.R.id.tvWEventListClassicAddress);
		viewAddressContainer = (ViewGroup) this.findViewById(com.obvizo.v2.R.id.layoutWEventListClassicAddressContainer);
		
		viewDateContainer = (ViewGroup) this.findViewById(com.obvizo.v2.R.id.layoutWEventListClassicDateContainer);
		viewTextDateDay = (GBTextView) this.findViewById(com.obvizo.v2.R.id.tvWEventListClassicDateDay);
		viewTextDateMonth = (GBTextView) this.findViewById(com.obvizo.v2.R.id.tvWEventListClassicDateMonth);
		viewTextDateTodayBullet = (GBTextView) this.findViewById(com.obvizo.v2.R.id.tvWEventListClassicDateTodayBullet);
		viewImageAllDayIcon = (ImageView) this.findViewById(com.obvizo.v2.R.id.ivWEventListClassicDateAllDayIcon);
	}
	
	@Override
	public void initUI(WidgetCommonBaseUIParameters params)
	{
		super.initUI(params);

		// The cast requires a WEventListClassicUIParameters; other subclasses throw
		// ClassCastException.
		WEventListClassicUIParameters eventListClassicParams = (WEventListClassicUIParameters)params;
		
		// mTitleFont, mTextsFont and mSubtitleFont are not declared in the nested parameters
		// class, so they come from WidgetCommonBaseUIParameters.
		viewTextTitle.setGBSettingsFont(eventListClassicParams.mTitleFont);
		viewTextTexts.setGBSettingsFont(eventListClassicParams.mTextsFont);
		
		//Date colors
		viewTextDateDay.setTextColor(eventListClassicParams.mDateColor);
		viewTextDateMonth.setTextColor(eventListClassicParams.mDateColor);
		viewTextDateTodayBullet.setTextColor(eventListClassicParams.mDateColor);
		viewImageAllDayIcon.setColorFilter(eventListClassicParams.mDateColor, PorterDuff.Mode.MULTIPLY);
		int dateColor = eventListClassicParams.mDateBackgroundColor;
		// The badge color fills the oval behind the date; 0 is fully transparent, so no badge
		// shows.
		viewDateContainer.setBackground(UiUtils.createOvalBackground(dateColor, dateColor));
		
		viewTextAddress.setGBSettingsFont(eventListClassicParams.mSubtitleFont);
		// MULTIPLY tints the address icon with the subtitle color so it matches the address text.
		viewImageAddessIcon.setColorFilter(eventListClassicParams.mSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);
		
		// With no badge (0) the date uses larger sizes, day 20, month 15, bullet 13; with a badge
		// they drop to 17, 12 and 11 so the text fits inside the oval.
		viewTextDateDay.setTextSize((dateColor == 0) ? 20 : 17);
		viewTextDateMonth.setTextSize((dateColor == 0) ? 15 : 12);
		viewTextDateTodayBullet.setTextSize((dateColor == 0) ? 13 : 11);
	}
	
    /**
     * Checks in order: all-day icon, then hourText in the bullet view, then day and month
     * together, otherwise the container is hidden. This cell tests strings with
     * Utils.isStringValid, while the card cell uses isStringNonNull.
     */
    public void setDateText(String dayText, String monthText, String hourText, boolean isAllDay)
    {
    	if(isAllDay)
    	{
    		viewDateContainer.setVisibility(View.VISIBLE);
    		viewTextDateDay.setVisibility(View.GONE);
    		viewTextDateMonth.setVisibility(View.GONE);
    		viewTextDateTodayBullet.setVisibility(View.GONE);
    		viewImageAllDayIcon.setVisibility(View.VISIBLE);
    	}
    	else if(Utils.isStringValid(hourText))
    	{
    		viewDateContainer.setVisibility(View.VISIBLE);
    		viewTextDateDay.setVisibility(View.GONE);
    		viewTextDateMonth.setVisibility(View.GONE);
    		viewTextDateTodayBullet.setVisibility(View.VISIBLE);
    		viewTextDateTodayBullet.setText(hourText);
    		viewImageAllDayIcon.setVisibility(View.GONE);
    	}
    	else if (Utils.isStringValid(dayText) && Utils.isStringValid(monthText))
    	{
    		viewTextDateDay.setVisibility(View.VISIBLE);
    		viewTextDateMonth.setVisibility(View.VISIBLE);
    		viewTextDateTodayBullet.setVisibility(View.GONE);
    		viewDateContainer.setVisibility(View.VISIBLE);
    		viewImageAllDayIcon.setVisibility(View.GONE);
    		viewTextDateDay.setText(dayText);
    		viewTextDateMonth.setText(monthText);
    	}
    	else
    	{
    		// Children keep their previous visibility; hiding the container hides them all.
    		viewDateContainer.setVisibility(View.GONE);
    	}
    }
    
    public GBTextView getViewTextTitle()
    {
    	return viewTextTitle;
    }
    
    public GBTextView getViewTextTexts()
    {
    	return viewTextTexts;
    }
    
    public GBTextView getViewTextAddress()
    {
    	return viewTextAddress;
    }
    
    public ImageView getViewImageAddessIcon()
    {
    	return viewImageAddessIcon;
    }
    
    public ViewGroup getViewAddressContainer()
    {
    	return viewAddressContainer;
    }
    
    @Override
	public boolean onPreDraw()
	{
    	// Title and address share three lines; the address keeps at least one
    	if(viewTextTitle != null && viewTextAddress != null)
    	{
    		// A one-line title leaves 2 address lines and a two-line title leaves 1. A title of 3
    		// or more lines gives 0 or less, which is raised to 1. Before layout getLineCount
    		// returns 0, so the address allows 3.
    		int maxLines = (3 - viewTextTitle.getLineCount());
    		if(maxLines <= 0)
    			maxLines = 1;
    		
    		// Updating only on change keeps each frame from calling setMaxLines and invalidating
    		// again.
    		if(maxLines != viewTextAddress.getMaxLines())
    		{
    			viewTextAddress.setMaxLines(maxLines);
    			viewTextAddress.invalidate();
    		}
    	}
    	
		// Returning true lets the pending draw go ahead.
		return true;
	}
	
    // =============================================================================================
 	// Public static classes
 	// =============================================================================================
    
    public static class WEventListClassicUIParameters extends WidgetCommonBaseUIParameters
    {
		public int mDateColor;
		/**
		 * 0 means no badge is drawn and initUI uses the larger date text sizes.
		 */
		public int mDateBackgroundColor;
		
		public SettingsConstants.BulletDisplayType mBulletDisplay;
		
		@Override
		public WEventListClassicUIParameters generateWidgetParameters(String itemId, String sectionId)
		{
			// Calls super first, then reads the date colors, bullet display and show-infos flag
			// for sectionId; returns this so it can be handed straight to initUI.
			super.generateWidgetParameters(itemId, sectionId);
			
			mDateColor = WidgetsSettings.getGbsettingsWidgetsDateColor(sectionId);
			mDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsDateBackgroundColor(sectionId);
			mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(sectionId);
			mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(sectionId);
			
			return this;
		}
    }
}

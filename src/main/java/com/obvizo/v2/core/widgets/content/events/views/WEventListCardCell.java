/*
 * Builds an event list cell that shows a thumbnail together with an info block holding a title, a
 * date badge and an address, styled from per-section widget settings. Each constructor inflates
 * the card layout into mContent, findViews caches the child views, and initUI applies fonts, date
 * colors, badge shape and background color from a WEventListCardUIParameters. initUnderNavbarMode
 * or initStandardMode then sets the minimum height and lays out the CARD or SPLIT arrangement
 * stored in currentCardViewType. setCurrentCardViewType must therefore run before either mode
 * method, because a switch on a null enum throws NullPointerException. setDateText picks one of
 * four date displays for each event.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.TriangleShapeView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;
import com.obvizo.v2.data.SettingsConstants;

public class WEventListCardCell extends WidgetUnderNavbarCommonCell
{
	private static final String TAG = "WEventListCardCell";
	
	/**
	 * CARD stacks the info block below the thumbnail with the triangle hidden, while SPLIT shows
	 * the triangle and aligns the info block's top with it.
	 */
	public enum CardViewType { CARD, SPLIT };
	
	private ViewGroup 	viewContainerThumbnail;
	private ImageView 	viewImageThumbnail;
	private TriangleShapeView viewTriangleShape;
	
	private ViewGroup 	viewInfosContainer;
	private ViewGroup 	viewListInfos;
	private GBTextView 	viewTextTitle;
	
	private ViewGroup 	viewDateContainer;
	private ViewGroup 	viewDateDayMonthContainer;
	private GBTextView 	viewTextDateHours;
	private GBTextView 	viewTextDateDay;
	private GBTextView 	viewTextDateTodayBullet;
	private GBTextView 	viewTextDateMonth;
	private ImageView	viewImageAllDayIcon;
	
	private ViewGroup 	viewAddressContainer;
	private ImageView 	viewImageAddressIcon;
	private GBTextView 	viewTextAddress;
	
	/**
	 * Stays null until setCurrentCardViewType runs; both init mode methods read it to choose the
	 * arrangement.
	 */
	private CardViewType currentCardViewType = null;
	
	public WEventListCardCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		// Every constructor inflates the same layout and attaches it to mContent, so findViews can
		// locate the children afterwards.
		LayoutInflater.from(context).inflate(R.layout.widget_event_list_card_layout, mContent, true);
	}

	public WEventListCardCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.widget_event_list_card_layout, mContent, true);
	}

	public WEventListCardCell(Context context)
	{
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.widget_event_list_card_layout, mContent, true);
	}
	
	@Override
    protected void findViews()
	{
		// The layout comes from com.obvizo.siga.R but the ids come from com.obvizo.v2.R; each
		// lookup is cast, so a view of a different type under an id throws ClassCastException.
		viewContainerThumbnail = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameWEventListCardThumbnailContainer);
		viewImageThumbnail = (ImageView) findViewById(com.obvizo.v2.R.id.ivWEventListCardThumbnailImage);
		
		viewTriangleShape = (TriangleShapeView) findViewById(com.obvizo.v2.R.id.viewWEventListCardTriangleShape);
		
		viewInfosContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventListCardInfoContainer);
		viewListInfos = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventListCardListInfos);
		viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListCardInfosTitle);
		
		viewDateContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventListCardInfosDateContainer);
		viewDateDayMonthContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventListCardInfosDayMonthContainer);
		viewTextDateHours = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListCardInfosDateHours);
		viewTextDateDay = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListCardInfosDateDay);
		viewTextDateTodayBullet = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListCardDateTodayBullet);
		viewTextDateMonth = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListCardInfosDateMonth);
		
		viewAddressContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventListCardInfosAddressContainer);
		viewImageAddressIcon = (ImageView) findViewById(com.obvizo.v2.R.id.ivWEventListCardInfosAddressIcon);
		viewTextAddress = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListCardInfosAddress);
		
		viewImageAllDayIcon = (ImageView) findViewById(com.obvizo.v2.R.id.ivWEventListCardDateAllDayIcon);
	}
	
	@Override
	public void initUI(WidgetCommonBaseUIParameters params)
	{
		super.initUI(params);

		// The cast requires params to be a WEventListCardUIParameters; any other subclass throws
		// ClassCastException here.
		WEventListCardUIParameters eventListCardParams = (WEventListCardUIParameters)params;
		
		viewTextTitle.setGBSettingsFont(eventListCardParams.mUneTitleFont);
		
		viewTextDateHours.setGBSettingsFont(eventListCardParams.mUneTextsFont);
		
		viewTextAddress.setGBSettingsFont(eventListCardParams.mUneSubtitleFont);
		// MULTIPLY tints the address icon with the subtitle font's color, so the icon matches the
		// address text.
		viewImageAddressIcon.setColorFilter(eventListCardParams.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);
		
		// Date colors
		{
			// The date text color also tints the all-day icon below, so every date display uses
			// one color.
			viewTextDateDay.setTextColor(eventListCardParams.mUneDateColor);
			viewTextDateMonth.setTextColor(eventListCardParams.mUneDateColor);
			viewTextDateTodayBullet.setTextColor(eventListCardParams.mUneDateColor);
			int dateColor = eventListCardParams.mUneDateBackgroundColor;
			viewDateDayMonthContainer.setBackground(UiUtils.createOvalBackground(dateColor, dateColor));
			viewImageAllDayIcon.setColorFilter(eventListCardParams.mUneDateColor, PorterDuff.Mode.MULTIPLY);
		}
		
		// mShowInfos is read from the section settings in generateWidgetParameters; when false the
		// whole address row is removed from layout.
		viewAddressContainer.setVisibility(eventListCardParams.mShowInfos ? View.VISIBLE : View.GONE);
		
		// A color of 0 is fully transparent, so no circle is drawn: the badge drops its padding
		// and wraps its text. Any other color gives a square of the circle-size dimension with
		// padding, so the oval background renders as a circle around the day and month.
		if(eventListCardParams.mUneDateBackgroundColor == 0)
		{
			//reset paddings & diameter
			viewDateDayMonthContainer.setPadding(0, 0, 0, 0);
			// The existing layout params are edited in place and set again so the new size is
			// applied.
			ViewGroup.LayoutParams layoutparam = viewDateDayMonthContainer.getLayoutParams();
	 		layoutparam.height 	= ViewGroup.LayoutParams.WRAP_CONTENT;
	 		layoutparam.width	= ViewGroup.LayoutParams.WRAP_CONTENT;
	 		viewDateDayMonthContainer.setLayoutParams(layoutparam);
		}
		else
		{
			//set paddings & diameter
			int padding = getResources().getDimensionPixelSize(R.dimen.widget_event_list_card_circle_padding);
			int diameter = getResources().getDimensionPixelSize(R.dimen.widget_event_list_card_circle_size);
			viewDateDayMonthContainer.setPadding(padding, padding, padding, padding);
	 		ViewGroup.LayoutParams layoutparam = viewDateDayMonthContainer.getLayoutParams();
	 		layoutparam.height 	= diameter;
	 		layoutparam.width	= diameter;
	 		viewDateDayMonthContainer.setLayoutParams(layoutparam);
		}
		
		// One color fills the content and the triangle, so in SPLIT mode the triangle blends into
		// the card background.
		int backgroundColor = getSplitCardColor(params);
		
		mContent.setBackgroundColor(backgroundColor);
		viewTriangleShape.setColor(backgroundColor);
	}
	
	@Override
	public void initUnderNavbarMode()
	{
		// The two modes differ only in the third flag passed here and in the navbarMode flag
		// forwarded to the thumbnail height calculation.
		mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false, false, mSectionId));
		
		switchCardViewType(currentCardViewType, true);
	}

	@Override
	public void initStandardMode()
	{
		mContent.setMinimumHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(getContext(), false, true, mSectionId));
		
		switchCardViewType(currentCardViewType, false);
	}
	
    /**
     * The cases are checked in order: all-day shows only the icon, then hourText in the bullet
     * view, then day and month together, otherwise the whole container is hidden. For example
     * isAllDay true with hourText set still shows just the icon and ignores the hour.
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
    	else if(Utils.isStringNonNull(hourText))
    	{
    		viewDateContainer.setVisibility(View.VISIBLE);
    		viewTextDateDay.setVisibility(View.GONE);
    		viewTextDateMonth.setVisibility(View.GONE);
    		viewTextDateTodayBullet.setVisibility(View.VISIBLE);
    		viewTextDateTodayBullet.setText(hourText);
    		viewImageAllDayIcon.setVisibility(View.GONE);
    	}
    	else if(Utils.isStringNonNull(dayText) && Utils.isStringNonNull(monthText))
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
    		// Child visibilities keep their previous values; hiding the container hides them all.
    		viewDateContainer.setVisibility(View.GONE);
    	}
    }
	
	/**
	 * Applies one arrangement to the thumbnail and info container, then records it as the current
	 * type. The thumbnail height comes from WidgetUtils and depends on navbarMode and the section,
	 * with a separate helper for each type.
	 */
	private void switchCardViewType(CardViewType viewType, boolean navbarMode)
	{
		switch (viewType) 
		{
			case CARD :
				getViewTriangleShape().setVisibility(View.GONE);
				
				// The cast assumes the info container sits inside a RelativeLayout.
				RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) viewInfosContainer.getLayoutParams();
				// addRule adds to the rules already in the params; this branch does not remove the
				// ALIGN_TOP rule set by SPLIT.
				relativeLayoutParams.addRule(RelativeLayout.BELOW, com.obvizo.v2.R.id.frameWEventListCardThumbnailContainer);
				relativeLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_event_list_card_top_margin);
				viewInfosContainer.setLayoutParams(relativeLayoutParams);
				
				ViewGroup.LayoutParams cardLayoutParams = viewContainerThumbnail.getLayoutParams();
				cardLayoutParams.height = WidgetUtils.getWidgetCardThumbnailHeight(getContext(), navbarMode, mSectionId);
				viewContainerThumbnail.setLayoutParams(cardLayoutParams);
				break;

			case SPLIT :
				getViewTriangleShape().setVisibility(View.VISIBLE);
				
				RelativeLayout.LayoutParams relativeLayoutParams2 = (RelativeLayout.LayoutParams) viewInfosContainer.getLayoutParams();
				// This branch does not remove the BELOW rule set by CARD.
				relativeLayoutParams2.addRule(RelativeLayout.ALIGN_TOP, com.obvizo.v2.R.id.viewWEventListCardTriangleShape);
				relativeLayoutParams2.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_event_list_split_top_margin);
				viewInfosContainer.setLayoutParams(relativeLayoutParams2);
	
				ViewGroup.LayoutParams splitLayoutParams = viewContainerThumbnail.getLayoutParams();
				splitLayoutParams.height = WidgetUtils.getWidgetCardSplitThumbnailHeight(getContext(), navbarMode, mSectionId);
				viewContainerThumbnail.setLayoutParams(splitLayoutParams);
				break;
		}
		
		// Stored so a later mode switch, from either init method, reuses the same arrangement.
		currentCardViewType = viewType;
	}

	public ViewGroup getViewListInfos()
	{
		return viewListInfos;
	}

	public ViewGroup getViewDateContainer()
	{
		return viewDateContainer;
	}

	public ImageView getViewImageThumbnail()
	{
		return viewImageThumbnail;
	}

	public TriangleShapeView getViewTriangleShape()
	{
		return viewTriangleShape;
	}

	public ViewGroup getViewInfosContainer()
	{
		return viewInfosContainer;
	}

	public GBTextView getViewTextTitle()
	{
		return viewTextTitle;
	}

	public GBTextView getViewTextDateHours()
	{
		return viewTextDateHours;
	}

	public GBTextView getViewTextDateDay()
	{
		return viewTextDateDay;
	}

	public GBTextView getViewTextDateMonth()
	{
		return viewTextDateMonth;
	}

	public ViewGroup getViewAddressContainer()
	{
		return viewAddressContainer;
	}

	public ImageView getViewImageAddressIcon()
	{
		return viewImageAddressIcon;
	}

	public GBTextView getViewTextAddress()
	{
		return viewTextAddress;
	}

	public CardViewType getCurrentCardViewType()
	{
		return currentCardViewType;
	}

	/**
	 * Only stores the value; the layout changes on the next initUnderNavbarMode or
	 * initStandardMode call.
	 */
	public void setCurrentCardViewType(CardViewType currentCardViewType)
	{
		this.currentCardViewType = currentCardViewType;
	}
	
	// =============================================================================================
	// Public static classes
	// =============================================================================================
	
	public static class WEventListCardUIParameters extends WidgetCommonBaseUIParameters
	{
		/**
		 * Title, subtitle and text fonts applied to the title, address and hours views in initUI.
		 */
		public GBSettingsFont mUneTitleFont;
		public GBSettingsFont mUneSubtitleFont;
		public GBSettingsFont mUneTextsFont;
		
		/**
		 * Used for the day, month and bullet text and as the tint of the all-day icon.
		 */
		public int mUneDateColor;
		/**
		 * Fills the round date badge; 0 switches the badge to a padding-free wrap-content box.
		 */
		public int mUneDateBackgroundColor;
		public int mOverlayColor;
		
		public SettingsConstants.BulletDisplayType mBulletDisplay;
		
		/**
		 * Calls super first, then reads every setting for sectionId from WidgetsSettings; itemId
		 * is only passed to super. Returns this so the result can be passed directly to initUI.
		 */
		@Override
		public WEventListCardUIParameters generateWidgetParameters(String itemId, String sectionId)
		{
			super.generateWidgetParameters(itemId, sectionId);
			
			mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(sectionId);
			mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(sectionId);
			mUneTextsFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(sectionId);
			
			mUneDateColor = WidgetsSettings.getGbsettingsWidgetsUneDateColor(sectionId);
			mUneDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsUneDateBackgroundColor(sectionId);
			mOverlayColor = WidgetsSettings.getGbsettingsWidgetsOverlayColor(sectionId);
			mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(sectionId);
			// mShowInfos is inherited, so it has no declaration in this class.
			mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(sectionId);
			
			return this;
		}
	}
}

/*
 * Simpler event row view with a timeline label, title, subtitle and optional thumbnail, inflating
 * its layout into CommonCell2's content area. initUI takes every style value as a separate
 * argument and must run once before refresh, which binds one event's date text, title, subtitle
 * and thumbnail.
 */
package com.obvizo.v2.core.events.list.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.data.SettingsConstants;

public class EventListClassicCell extends CommonCell2 {	
	/**
	 * Stays null unless initUI ran with showThumbnail true; refresh skips image loading in that
	 * case.
	 */
	public ImageView mIcon;
    protected TextView mTimeline;
	protected TextView mTitle;
	protected TextView mSubtitle;
	
	protected int mCesureOffset;
	
	protected boolean mShowInfos;
	protected boolean mShowSummary;
	
	public EventListClassicCell(Context context) {
        super(context);
		LayoutInflater.from(context).inflate(R.layout.event_list_cell, mContent, true);
	}

    public EventListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.event_list_cell, mContent, true);
    }

    public EventListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.event_list_cell, mContent, true);
    }

	/**
	 * Looks up the views, stores the infos and summary flags, and applies colors, fonts and sizes;
	 * the int sizes go through TextView.setTextSize(float), which reads them as scaled pixels.
	 */
	public void initUI(boolean showInfos,
					   boolean showSummary,
					   boolean showThumbnail,
					   Typeface titleTypeface, int titleTextSize, int titleColor,
					   Typeface subtitleTypeface, int subtitleTextSize, int subtitleColor,
					   int bgColor,
					   SettingsConstants.ThumbFormat thumbnailFormat, SettingsConstants.ThumbPosition thumbnailPosition,
					   int cesureOffset,
					   int borderColor,
                       SettingsConstants.SeparatorType dividerType, int dividerColor,
					   int timelineDefaultDrawableId,
					   String sectionId,
					   int timelineColor, int timelineTextSize, Typeface timelineTypeface, boolean isRtl) {
		super.initUI(borderColor, dividerType, dividerColor);
		
		Resources r = getResources();
		mTimeline = (TextView) this.findViewById(com.obvizo.v2.R.id.event_date);
        mTitle = (TextView) findViewById(com.obvizo.v2.R.id.event_title);
        mSubtitle = (TextView) findViewById(com.obvizo.v2.R.id.event_subtitle);
		
		mShowInfos = showInfos;
		mShowSummary = showSummary;
		
		mCesureOffset = cesureOffset;
		
		setBackgroundColor(bgColor);
        mTimeline.setBackground(DataManager.getDefaultDrawable(sectionId, timelineDefaultDrawableId));
		mTimeline.setTextColor(timelineColor);
		mTimeline.setTypeface(timelineTypeface);
		mTimeline.setTextSize(timelineTextSize);
		
		if (showThumbnail) {
			// The thumbnail position picks which of the two image views is used; the other one is
			// left as the layout defines it.
			mIcon = (ImageView) this.findViewById((thumbnailPosition == SettingsConstants.ThumbPosition.LEFT ? com.obvizo.v2.R.id.event_icon_left : com.obvizo.v2.R.id.event_icon_right));
			mIcon.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = mIcon.getLayoutParams();
			// SQUARE and WIDE set fixed dimensions and any other format keeps the layout's size; a
			// null format throws NullPointerException in this switch.
			switch (thumbnailFormat) {
			case SQUARE:
				params.width = r.getDimensionPixelSize(R.dimen.event_classic_icon_size);
				params.height = r.getDimensionPixelSize(R.dimen.event_classic_icon_size);
				break;
			case WIDE:
				params.width = r.getDimensionPixelSize(R.dimen.event_classic_icon_rectangle_w);
				params.height = r.getDimensionPixelSize(R.dimen.event_classic_icon_rectangle_h);
				break;
			default: break;
			}
			mIcon.setLayoutParams(params);
		}
		
		mTitle.setTextColor(titleColor);
		mTitle.setTypeface(titleTypeface);
		mTitle.setTextSize(titleTextSize);
		
		mSubtitle.setTextColor(subtitleColor);
		mSubtitle.setTypeface(subtitleTypeface);
		mSubtitle.setTextSize(subtitleTextSize);
		
		// Hidden here when infos are off; refresh makes it visible again only when mShowInfos is
		// true.
		if (!mShowInfos) {
			mSubtitle.setVisibility(View.GONE);
		}

        if( isRtl ) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
            // The timeline keeps its vertical centering while aligning right.
            mTimeline.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
	}
	
	/**
	 * Binds one event; displayTimeline toggles the date label with GONE, so rows without it
	 * reserve no space for it.
	 */
	public void refresh(GBEvent event, Bitmap defaultBmp, boolean displayTimeline) {
        String firstDate = event.getWhenString();
		mTimeline.setText(firstDate);
		mTimeline.setVisibility(displayTimeline? View.VISIBLE:View.GONE);
		
		mTitle.setText(event.getTitle());
        mSubtitle.setText(event.getSubtitle());
		// An empty subtitle hides the view; a non-empty one shows it again when infos are on.
		if (mSubtitle.getText().length() == 0) {
			mSubtitle.setVisibility(View.GONE);
		} else if (mShowInfos) {
			mSubtitle.setVisibility(View.VISIBLE);
		}
		
        if (mIcon != null) {
            // Loads the event's thumbnail into whichever image view initUI selected, passing
            // defaultBmp along.
            DataManager.instance().loadItemImage(event.getThumbnail(), mIcon, defaultBmp, false, true, false);
        }
	}
}

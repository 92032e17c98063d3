/*
 * Supplies the pages of a swipeable pager of song cells. Each cell is built from one MetadataList
 * entry, or with null when the list is empty. Only the last page carries a working play button,
 * and it forwards clicks to the fragment's onPlayClicked. That cell is kept in mCurrentSongCell so
 * that refreshCurrentSongCellUI can push playing and loading state into it. Built views are cached
 * by position in mViews, which lets refresh rewrite their duration and cover art in place.
 */
package com.obvizo.v2.core.live.adapters;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.music.utils.MetadataList;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.live.fragments.LivePlusRadioClassic;
import com.obvizo.v2.core.live.views.LivePlusClassicCell;

import java.util.ArrayList;
import java.util.List;

public class LiveplusClassicInfosCellAdapter extends PagerAdapter{
	
	private static final String TAG = "LiveplusClassicInfosCellAdapter";
	/**
	 * Stays 0 in this class and is passed to every cell's initUI as its background color.
	 */
	private int mBackgroundColor = 0;
	private MetadataList mItems;
	private LivePlusRadioClassic livePlusFragment;
	private LivePlusClassicCell mCurrentSongCell;
	private int mPlayerColor;
	/**
	 * Font size used for cell info text, passed unchanged to initUI.
	 */
	private int mInfosSize;
	private int mInfosColor;
	private Typeface mInfosTypeface;
	/**
	 * Tag that marks the play-button cell, so destroyItem can tell it apart from the history cells
	 * it destroys.
	 */
	private final String currentSongCellTag = "firstView";
	private boolean mIsPlaying;
	private boolean mIsLoading;
	private String mLiveDefaultThumb;
	private boolean mHistoryEnabled;
	private int mMaxItemsAllowedInSlidePager;
	/**
	 * Position-indexed cache of instantiated cells. refresh walks it in step with mItems, so index
	 * i must hold the view built for item i.
	 */
	private List<View> mViews;

	public LiveplusClassicInfosCellAdapter(LivePlusRadioClassic fragment, int color, int infosSize, Typeface infosTypeface, boolean isHistoryEnabled, String defaultThumbUrl, int maxItemsAllowed) {
		livePlusFragment = fragment;
		mViews = new ArrayList<View>();
		mPlayerColor = color;
		mIsPlaying = false;
		mIsLoading = false;
		mInfosTypeface = infosTypeface;
		mInfosSize = infosSize;
		// Info text color is the player color passed through UiUtils.addOpacity with a 0.4 factor.
		mInfosColor = UiUtils.addOpacity(mPlayerColor, 0.4f);
		mLiveDefaultThumb = defaultThumbUrl;
		mHistoryEnabled = isHistoryEnabled;
		mMaxItemsAllowedInSlidePager = maxItemsAllowed;
		// The list is created with the maximum pager item count as its argument.
		mItems = new MetadataList(mMaxItemsAllowedInSlidePager);
	}

	/**
	 * Copies the new entries into the existing list instead of replacing the reference, then
	 * updates the already built views without recreating them.
	 */
	public void refresh(MetadataList items) {
		mItems.clear();
		mItems.addAll(items);

		if(mCurrentSongCell != null) {
			mCurrentSongCell.stopSpinning();
		}

		// Stops at the shorter of the two lists, so cells that were never instantiated are left
		// alone until instantiateItem builds them.
		for(int i = 0; i < mItems.size() && i < mViews.size(); i++) {
			View v = mViews.get(i);
			TextView duration = (TextView) v.findViewById(R.id.liveplus_cell_duration);
			// Only entries with a positive duration get the timer text and a cover art reload. The
			// rest keep their old image and just hide the duration.
			if(mItems.get(i).getDuration() > 0) {
				GBLog.d(TAG, "duration for i item " + i + " is " + mItems.get(i).getDuration());
				duration.setVisibility(View.VISIBLE);
				duration.setText(Utils.milliSecondsToTimer(mItems.get(i).getDuration()));
				ImageView thumb = (ImageView) v.findViewById(R.id.liveplus_cell_jacket_picture);
				DataManager.instance().loadItemImage(mItems.get(i).getCoverartUrl(),
		        		thumb,
		        		BitmapFactory.decodeResource(GBApplication.getAppResources(), com.obvizo.siga.R.drawable.live_plus_default_thumb_retina),
		        		true,
		        		false,
		        		false);
			} else {
				duration.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View v = (View) object;
		// Clears mCurrentSongCell once its view leaves the pager, so refreshCurrentSongCellUI
		// stops updating a removed view.
		if(v.getTag() != null && v.getTag().equals(currentSongCellTag)) {
			mCurrentSongCell.stopSpinning();
			mCurrentSongCell = null;
			GBLog.d(TAG, "destroying item");
		}
		
		container.removeView(v);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		LivePlusClassicCell v = new LivePlusClassicCell(container.getContext());
	
		// With an empty list getCount is 1, so position 0 gets a cell with null metadata instead
		// of calling get on an empty list.
		if(mItems.size() != 0) {
			v.initUI(mBackgroundColor, mPlayerColor, mInfosColor, mInfosSize, mInfosTypeface, mItems.get(position), this, mLiveDefaultThumb);
		} else {
			v.initUI(mBackgroundColor, mPlayerColor, mInfosColor, mInfosSize, mInfosTypeface, null, this, mLiveDefaultThumb);
		}
		container.addView(v);

		// The last page is the play-button cell. With 5 history items, positions 0 to 3 hide the
		// button and position 4 gets the tag and click listener.
		if(position != getCount() - 1) {
			v.getPlayButton().setVisibility(View.INVISIBLE);
		} else {
			v.setTag(currentSongCellTag);
			v.getPlayButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					livePlusFragment.onPlayClicked();
				}
			});
			mCurrentSongCell = v;
		}

		// Applies the last stored playing and loading state right away, so a newly built play cell
		// matches the current playback.
		refreshCurrentSongCellUI(mIsPlaying, mIsLoading);

		if(mViews.size() > position) {
			mViews.remove(position);
		}

		// add throws when position is past the end. For example, position 4 with two cached views
		// is logged and not cached, so refresh will not reach that view.
		try {
			mViews.add(position, v);
		} catch (Exception e) {
			GBLog.w(TAG, e.getMessage());
		}

		return v;
	}

	@Override
	public int getCount() {
		// An empty list or disabled history gives a single page. Otherwise there is one page per
		// entry.
		if(mItems.size() == 0 || !mHistoryEnabled) {
			return 1;
		} else {
			return mItems.size();        	
		}
	}

	public void refreshCurrentSongCellUI(boolean isPlaying, boolean isLoading) {
		mIsPlaying = isPlaying;
		mIsLoading = isLoading;
		if(mCurrentSongCell != null) {
			mCurrentSongCell.refreshUI(mIsPlaying, mIsLoading);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object){
		// Returning POSITION_NONE makes the pager destroy and rebuild every page on each
		// notifyDataSetChanged.
		return POSITION_NONE;
	}
}

/*
 * Drives a bookmark list screen: subclasses supply the adapter, the cell click handling and the
 * list-or-empty switch, while this class loads the favorites from DataManager into the adapter on
 * each resume and after each deletion, then lets the subclass update the layout. The adapter is
 * made lazily from the section id.
 */
package com.obvizo.v2.core.bookmarks.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the bookmark lists: the bookmarked items (with the section each came from), listed in
 * the order they were added, reloaded on each resume, and removable.
 */
public abstract class BookmarkBaseListFragment extends SimpleNavbarFragment implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener {

    protected GBRecyclerView mRecyclerView;
    protected GBBaseRecyclerAdapter mRecyclerAdapter;
    /**
     * Replaced by the map DataManager returns on each refresh, so its keys follow that map's
     * order; the empty LinkedHashMap only covers the time before the first refresh.
     */
    protected Map<GBItem, String> mFavoritesMap = new LinkedHashMap<>();
    protected boolean mIsDeleting;
    protected ViewGroup mAdView;

    public BookmarkBaseListFragment() {
    }

    public BookmarkBaseListFragment(String sectionId, int sectionIndex) {
        super(sectionId, sectionIndex);
    }

    protected abstract GBBaseRecyclerAdapter generateAdapter(String sectionId);

    protected abstract void processOnCellClick(View view, GBRecyclerViewIndicator indicator, int position);

    /**
     * Shows the list or the empty view.
     */
    protected abstract void refreshLayoutComponents();

    public GBBaseRecyclerAdapter getRecyclerAdapter() {
        // Made once on first use; mSectionId has to be set by then, since the adapter is built for
        // it.
        if (mRecyclerAdapter == null) {
            mRecyclerAdapter = generateAdapter(mSectionId);
        }
        return mRecyclerAdapter;
    }

    public GBRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator indicator, int position) {
        processOnCellClick(view, indicator, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad view is looked up only once, and only after the fragment's view exists.
        if (mAdView == null && getView() != null) {
            mAdView = (ViewGroup) getView().findViewById(com.obvizo.v2.R.id.ad_view);
        }
        refreshScreen();
    }

    protected void setTemplateMargins(int left, int top, int right, int bottom, boolean addNavbar) {
        // With addNavbar the navbar height is added to the top padding: top 8 and
        // mUnderNavbarHeight 56 give 64. Turning off clip-to-padding lets rows scroll through the
        // padded area.
        mRecyclerView.setPadding(left, addNavbar ? top + mUnderNavbarHeight : top, right, bottom);
        mRecyclerView.setClipToPadding(false);
    }

    /**
     * Reloads the bookmarks into the list.
     */
    protected void refreshScreen() {
        mFavoritesMap = DataManager.instance().getFavorites();
        List<Object> items = new ArrayList<Object>(mFavoritesMap.keySet());
        getRecyclerAdapter().addListData(items, false);
        refreshLayoutComponents();
    }

    protected void deleteBookmark(Object item, int position) {
        DataManager.instance().removeFavorite((GBItem) item);
        mIsDeleting = false;
        refreshScreen();
    }
}

/*
 * Horizontal, paged variant of the base list fragment. It builds its view tree only once and
 * caches it in viewMainContainer, so later onCreateView calls return the same view but still call
 * loadData. The adapter is configured for horizontal layout and the list swipes with a pager
 * effect. The fragment handles refresh and load-more itself, tracking each refresh as a stats
 * event and fetching later pages from mNextPage. A dot indicator can be attached to or detached
 * from the list.
 */
package com.obvizo.v2.core.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.PagerBaseIndicatorDots;
import com.obvizo.v2.core.common.views.RecyclerPagerIndicatorDots;
import com.obvizo.v2.core.common.views.swiperefresh.HorizontalSwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseListHorizontalFragment extends SimpleNavbarListFragment implements
        GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener, HorizontalSwipeRefreshLayout.Callbacks {

    private static final String TAG = "AbsBaseListHorizontalFragment";

    protected GBRecyclerView 					    mRecyclerView;
    protected HorizontalSwipeRefreshLayout		    mSwipeLayout;

    /** The next page. */
    protected String mNextPage;
    private GBBaseRecyclerAdapter                   mRecyclerAdapter;
    private static int LAYOUT_ID = R.layout.root_base_horizontal_list_fragment_layout;
    private RecyclerPagerIndicatorDots 			    mRecyclerPagerIndicatorDots;
    /**
     * Cached root view. It is non-null once setup has run, and only then is setup skipped.
     */
    private ViewGroup								viewMainContainer;

    public AbsBaseListHorizontalFragment() {
    }

    public AbsBaseListHorizontalFragment(String sectionId, int categoryTemplate) {
        super(sectionId, categoryTemplate);
    }

    //region ---------------- HELPER METHODS
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Setup runs only on the first call, so views, adapter and callbacks are never wired
        // twice.
        if (viewMainContainer == null) {
            viewMainContainer = (ViewGroup) super.onCreateView(inflater, container,
                    savedInstanceState);

            inflater.inflate(getLayoutId(), getContentView(), true);
            //recyclerView
            mRecyclerView = (GBRecyclerView) viewMainContainer.findViewById(com.obvizo.v2.R.id.list);
            if (mRecyclerView != null) {
                mRecyclerAdapter = getRecyclerAdapter();
                mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);
                mRecyclerView.setGBAdapter(mRecyclerAdapter);
                mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // Makes horizontal swipes move item by item, like a pager.
                mRecyclerView.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT);
            } else {
                GBLog.e(TAG,
                        "The RecyclerView was not found. Please, to have a correct behavior using a custom LayoutResource on the ListFragment you should use the id @id/list to the RecyclerView");
            }

            mSwipeLayout = (HorizontalSwipeRefreshLayout) viewMainContainer.findViewById(com.obvizo.v2.R.id.swipe_layout);
            if (mSwipeLayout != null) {
                // Set the color scheme of swipe refresh layout
                mSwipeLayout.initUI(mSectionId, mCategoryTemplate,
                        NavbarSettings.getGbsettingsNavbarPulltorefresh(),
                        Settings.getGbsettingsLoadmoreTextcolor());
                mSwipeLayout.setCallbacks(this);

            } else {
                GBLog.e(TAG, "The SwipeLayout was not found. The refresh feature will not work on this Fragment.");
            }

            //add pager indicator
            mRecyclerPagerIndicatorDots = (RecyclerPagerIndicatorDots) viewMainContainer.findViewById(com.obvizo.v2.R.id.pager_indicator);

            //Handling Navbar transparency
            if(NavbarUtils.isNavbarTransparent(mSectionId)
                    && Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId)
                    && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1){
                mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mUnderNavbarHeight
                        , mRecyclerView.getPaddingRight(), mRecyclerView.getPaddingBottom());
            }

        }
        // Runs on every call, including when the cached view is returned, so the items are
        // requested again each time.
        loadData();

        return viewMainContainer;
    }

    protected void loadData() {
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer){

        // A refresh and a first load clear the list, while load-more appends to it. Without a
        // swipe layout the new items are appended to whatever is there.
        if(mSwipeLayout != null) {
            if(mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
                getmItemsList().clear();
            } else if(mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.setLoadingMore(false);
            } else {
                getmItemsList().clear();
            }
        }

        mNextPage = itemsContainer.nextPage;

        if(mSwipeLayout != null) {
            // Load-more stays available only while the server returns a next page.
            mSwipeLayout.setLoadMoreEnabled(mNextPage != null);
        }

        getmItemsList().addAll(itemsContainer.items);

        // The adapter receives a copy of the list, not the fragment's own instance.
        onUpdateAdapterData(new ArrayList<>(getmItemsList()));
    }

    @Override
    public void itemsNotRetrieved() {
        // A failed request only resets the spinner states. Current items stay on screen.
        if(mSwipeLayout != null) {
            if(mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            } else if(mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.setLoadingMore(false);
            }
        }
    }


    public void enablePagerIndicator(int paddingTop, int paddingBottom){
        // Detaches any earlier binding first, so the dots never follow two lists at once.
        mRecyclerPagerIndicatorDots.removeRecyclerView();
        mRecyclerPagerIndicatorDots.setRecyclerView(mRecyclerView, PagerBaseIndicatorDots.IndicatorDotDesignType.DESIGN_EMPTY_RING_FULL_DOT, paddingTop, paddingBottom);
        mRecyclerPagerIndicatorDots.setVisibility(View.VISIBLE);
    }

    public void disablePagerIndicator(){
        mRecyclerPagerIndicatorDots.setVisibility(View.GONE);
        mRecyclerPagerIndicatorDots.removeRecyclerView();
    }

    //endregion

    //region ---------------- PUBLIC ACCESSORS
    protected void setTemplateMargins(int left, int top, int right, int bottom, boolean addNavbar){
        // Adds mUnderNavbarHeight to the top padding when addNavbar is true, for example top 8
        // plus 56 gives 64.
        getRecyclerView().setPadding(left, addNavbar ? top + mUnderNavbarHeight : top, right, bottom);
    }
    public GBRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
    //endregion PUBLIC ACCESSORS

    //region ----------------LISTENERS & CALLBACKS
    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator item, int position) {
        processOnCellClick(view, item, position);
    }
    //endregion

    //region ---------------- METHODS TO OVERRIDE
    /**
     * Creates the adapter that displays the list items, using the given configs.
     */
    protected abstract GBBaseRecyclerAdapter generateAdapter(Context context, GBBaseAdapterConfigs baseAdapterConfigs, String sectionId);

    public GBBaseRecyclerAdapter getRecyclerAdapter(){
        if(mRecyclerAdapter == null) {
            // The horizontal orientation is set here, before generateAdapter runs, so every
            // subclass adapter lays out its items in a row.
            GBBaseAdapterConfigs baseAdapterConfigs = new GBBaseAdapterConfigs.Builder()
                    .setLayoutManagerOrientation(GBBaseAdapterConfigs.HORIZONTAL)
                    .build();
            mRecyclerAdapter = generateAdapter(getActivity(), baseAdapterConfigs, mSectionId);
        }
        return  mRecyclerAdapter;
    }

    protected void onUpdateAdapterData(List<Object> itemsList) {
        getRecyclerAdapter().addListData(itemsList, true);
    }

    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    protected abstract void processOnCellClick(View view, GBRecyclerViewIndicator item, int position);

    //endregion

    //Region --------------- SWIPE REFRESH CALLBACKS
    @Override
    public void onRefresh() {
        // Logs the refresh under the section's configured title before asking for fresh data.
        StatsManager.getInstance().trackEvent(
                "Section",
                "Refreshed",
                Settings.getGbsettingsSectionsTitle(mSectionId));

        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page named by mNextPage with the current sort. The result is appended in
        // itemsRetrieved while the swipe layout reports loading more.
        DataManager.instance().getItems(this, mNextPage, mSectionId, mSubsectionIndex, mSortingName, false, true, true, false, false);
    }
    //endregion

}

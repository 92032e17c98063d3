/*
 * Base list fragment that inflates its layout into the parent's content view, wires a
 * GBRecyclerView and a swipe-refresh layout, shows the progress bar and requests the section's
 * items as soon as the view is created. Results come back through itemsRetrieved, which replaces
 * or appends items depending on the swipe layout's state and then hands a snapshot of the whole
 * list to the adapter. Subclasses supply the adapter through generateAdapter and handle row clicks
 * through processOnCellClick. The adapter is created lazily once and cached in mRecyclerAdapter.
 */
package com.obvizo.v2.core.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseListFragment extends SimpleMulticatListFragment implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener {

    private static final String TAG = "AbsBaseListFragment";

    protected GBRecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeLayout;

    private GBBaseRecyclerAdapter mRecyclerAdapter;
    /**
     * Default layout returned by getLayoutId. Subclasses can override getLayoutId to use another
     * layout, which must still use the ids list and swipe_layout.
     */
    private static int LAYOUT_ID = R.layout.root_base_list_fragment_layout;

    public AbsBaseListFragment() {
    }

    public AbsBaseListFragment(String sectionId, int categoryTemplate) {
        super(sectionId, categoryTemplate);
    }

    //region ---------------- HELPER METHODS 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        ViewGroup mMainView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // The layout is attached to the content view, so the list and the swipe layout are looked
        // up from mMainView after this call.
        inflater.inflate(getLayoutId(), getContentView(), true);
        //recyclerView
        mRecyclerView = (GBRecyclerView) mMainView.findViewById(com.obvizo.v2.R.id.list);
        if(mRecyclerView != null) {
            // getRecyclerAdapter builds the adapter only on its first call, so later calls return
            // this same instance.
            mRecyclerAdapter = getRecyclerAdapter();
            mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);
            mRecyclerView.setGBAdapter(mRecyclerAdapter);
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            UiUtils.reinitRecyclerView(mRecyclerView);
        } else {
            GBLog.e(TAG, "The RecyclerView was not found. Please, to have a correct behavior using a custom LayoutResource on the ListFragment you should use the id @id/list to the RecyclerView");
        }

        // Takes the navbar from a SimpleNavbarPagerFragment parent when this fragment has none of
        // its own.
        if(mNavbar == null && getParentFragment() instanceof SimpleNavbarPagerFragment) {
            mNavbar = ((SimpleNavbarPagerFragment)getParentFragment()).mNavbar;
        } else {
            GBLog.e(TAG, "Was not possible to find the NavBar");
        }

        attachNavbarToScroll(mRecyclerView);

        mSwipeLayout = (SwipeRefreshLayout) mMainView.findViewById(com.obvizo.v2.R.id.swipe_layout);
        if(mSwipeLayout != null) {
            // Set the color scheme of swipe refresh layout
            mSwipeLayout.initUI(mSectionId, mCategoryTemplate, NavbarSettings.getGbsettingsNavbarPulltorefresh(),
                                Settings.getGbsettingsLoadmoreTextcolor());
            // Registers this fragment for the swipe layout's refresh and load-more callbacks.
            mSwipeLayout.setCallbacks(this);

        } else {
            GBLog.e(TAG, "The SwipeLayout was not found. The refresh feature will not work on this Fragment.");
        }

        // The progress bar stays up until itemsRetrieved or itemsNotRetrieved hides it.
        showProgressBar();

        loadData();

        return mMainView;
    }

    protected void loadData() {
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer){
        hideProgressBar();

        // A refresh and a first load both clear the list so the result replaces it, while
        // load-more keeps the old items and appends the new page. Without a swipe layout nothing
        // is cleared.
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

        // A null next page turns load-more off, since no further page exists.
        mNextPage = itemsContainer.nextPage;

        if(mSwipeLayout != null) {
            mSwipeLayout.setLoadMoreEnabled(mNextPage != null);
        }

        getmItemsList().addAll(itemsContainer.items);

        // A new ArrayList is passed, so the adapter gets a snapshot rather than the fragment's own
        // list.
        onUpdateAdapterData(new ArrayList<>(getmItemsList()));
    }

    @Override
    public void itemsNotRetrieved() {
        // On failure only the spinners stop. Items already shown are kept.
        hideProgressBar();
        if(mSwipeLayout != null) {
            if(mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            } else if(mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.setLoadingMore(false);
            }
        }
    }
    //endregion

    //region ---------------- PUBLIC ACCESSORS
    protected void setTemplateMargins(int left, int top, int right, int bottom, boolean addNavbar){
        // The navbar height is added to the top padding when asked. For example, top 10 with
        // mUnderNavbarHeight 56 gives 66. The list view must already exist.
        getRecyclerView().setPadding(left, addNavbar ? top + mUnderNavbarHeight : top, right, bottom);
    }

    public GBRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
    //endregion

    //region ----------------LISTENERS & CALLBACKS
    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator item, int position) {
        processOnCellClick(view, item, position);
    }
    //endregion

    //region ---------------- METHODS TO OVERRIDE 
    /**
     * Creates the adapter that displays the list items.
     */
    protected abstract GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId);

    /**
     * Built lazily so that onCreateView and onUpdateAdapterData share one adapter.
     */
    public GBBaseRecyclerAdapter getRecyclerAdapter(){
        if(mRecyclerAdapter == null) {
            mRecyclerAdapter = generateAdapter(getActivity(), mSectionId);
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

}

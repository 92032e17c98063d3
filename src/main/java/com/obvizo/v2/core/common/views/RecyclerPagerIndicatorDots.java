/*
 * Binds the dot row to one GBRecyclerView at a time. An adapter observer rebuilds the dots when
 * the data set changes, and a scroll listener asks the recycler for its current page on every
 * scroll step and state change, moving the highlight only when the page differs. setRecyclerView
 * first detaches from any recycler already followed, so a second call does not leave an earlier
 * listener or observer behind.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.obvizo.recyclerindicator.GBRecyclerView;

/**
 * Page dots following a horizontal, pager-like GBRecyclerView: one dot per item, the item that
 * shows most is the current page.
 */
public class RecyclerPagerIndicatorDots extends PagerBaseIndicatorDots {

    private GBRecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            selectCurrentPage();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            selectCurrentPage();
        }
    };

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshDotsCount();
        }
    };

    public RecyclerPagerIndicatorDots(Context context) {
        super(context);
    }

    public RecyclerPagerIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows the recycler's pages, drawing the current one in onColor and the others in offColor.
     * The recycler must already have its adapter.
     */
    public void setRecyclerView(GBRecyclerView recyclerView, IndicatorDotDesignType designType, int onColor, int offColor) {
        removeRecyclerView();
        mRecyclerView = recyclerView;
        mAdapter = recyclerView.getAdapter();
        // The design is set before the dots are built so the first refresh already draws in these
        // colours.
        setDesign(designType, onColor, offColor);
        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(mDataObserver);
        }
        recyclerView.addOnScrollListener(mScrollListener);
        // Builds the dots for the current item count at once instead of waiting for a data change.
        refreshDotsCount();
    }

    /**
     * Can be called with nothing attached; it then only clears the references.
     */
    public void removeRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
        }
        mRecyclerView = null;
        mAdapter = null;
    }

    private void refreshDotsCount() {
        // No adapter counts as zero pages, which empties the row.
        int count = mAdapter != null ? mAdapter.getItemCount() : 0;
        setDotsCount(count);
        // setDotsCount only clamps the selection downward, so the first time there are items the
        // selection is still -1 and dot 0 is chosen; e.g. 0 items then 3 items selects dot 0.
        if (getCurrentDotSelectionPosition() < 0 && count > 0) {
            selectOnDotPageSelected(0);
        }
    }

    private void selectCurrentPage() {
        int page = mRecyclerView != null ? mRecyclerView.getCurrentPagePosition() : RecyclerView.NO_POSITION;
        // NO_POSITION, from no recycler or a recycler reporting no page, leaves the dots alone; an
        // unchanged page is skipped so each scroll pixel does not redraw every dot.
        if (page != RecyclerView.NO_POSITION && page != getCurrentDotSelectionPosition()) {
            selectOnDotPageSelected(page);
        }
    }
}

package com.obvizo.recyclerindicator;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView showing a {@link GBBaseRecyclerAdapter}: the layout manager (linear or grid, and
 * its orientation) comes from the adapter and its configs. A horizontal list can behave as a
 * pager, settling on one page after each swipe and moving one page per fling.
 */
public class GBRecyclerView extends RecyclerView {

    public enum SwipeHorizontalEffect {
        NO_EFFECT,
        PAGER_EFFECT
    }

    /**
     * Added only by setSwipeHorizontalEffect with PAGER_EFFECT. When scrolling stops, it aligns
     * the most visible page.
     */
    private final OnScrollListener mPagerScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == SCROLL_STATE_IDLE) {
                settleOnPage();
            }
        }
    };

    private boolean mPagerEffect;

    public GBRecyclerView(Context context) {
        super(context);
    }

    public GBRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the layout manager the adapter asks for, then the adapter.
     */
    public void setGBAdapter(final GBBaseRecyclerAdapter adapter) {
        int orientation = adapter.getConfigs().getLayoutManagerOrientation() == GBBaseAdapterConfigs.HORIZONTAL
                ? HORIZONTAL : VERTICAL;
        if (adapter.getLayoutManagerType() == GBBaseRecyclerAdapter.GBRecyclerLayoutManagerType.GRID_LAYOUT) {
            // The span count is kept at least 1. The lookup hands spans to the adapter, which
            // clamps them to that count.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), Math.max(1, adapter.getGBColumnsCount()), orientation, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getSpanSize(position);
                }
            });
            setLayoutManager(gridLayoutManager);
        } else {
            setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        }
        // The layout manager is set before the adapter, so the first layout already uses it.
        setAdapter(adapter);
    }

    public void setSwipeHorizontalEffect(SwipeHorizontalEffect effect) {
        // Removed first so repeated calls never register the listener twice.
        removeOnScrollListener(mPagerScrollListener);
        mPagerEffect = effect == SwipeHorizontalEffect.PAGER_EFFECT;
        if (mPagerEffect) {
            addOnScrollListener(mPagerScrollListener);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean flung = super.fling(velocityX, velocityY);
        if (flung && mPagerEffect) {
            // one page: forward the next page, backward the page partly shown on the left
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            // A forward fling (velocityX > 0) targets the view after the first visible one; a
            // backward fling targets the first visible one. GridLayoutManager is a
            // LinearLayoutManager, so the cast holds for both managers this view sets.
            View page = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition() + (velocityX > 0 ? 1 : 0));
            // The page's left edge is moved to the left padding. A page at left 300 with padding
            // 16 scrolls by 284. With no page found, it scrolls by 0.
            smoothScrollBy(page != null ? page.getLeft() - getPaddingLeft() : 0, 0);
        }
        return flung;
    }

    /**
     * @return the adapter position of the page that shows most, -1 when empty
     */
    public int getCurrentPagePosition() {
        View page = getMostVisibleChild();
        return page == null ? NO_POSITION : getChildAdapterPosition(page);
    }

    private View getMostVisibleChild() {
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        View best = null;
        int bestWidth = -1;
        // The first position is -1 when nothing is visible; the loop then starts at 0 and ends at
        // once.
        for (int position = Math.max(0, first); position <= last; position++) {
            View child = layoutManager.findViewByPosition(position);
            if (child == null) {
                continue;
            }
            // The child is clipped to the view's bounds. A child spanning -100..300 in a view 1080
            // wide shows 300.
            int visibleWidth = Math.min(child.getRight(), getWidth()) - Math.max(child.getLeft(), 0);
            // The comparison is strict, so on a tie the leftmost child wins.
            if (visibleWidth > bestWidth) {
                bestWidth = visibleWidth;
                best = child;
            }
        }
        return best;
    }

    private void settleOnPage() {
        View page = getMostVisibleChild();
        int delta = page != null ? page.getLeft() - getPaddingLeft() : 0;
        // at the ends of the list there may be no room left to align the page
        if (delta != 0 && canScrollHorizontally(delta > 0 ? 1 : -1)) {
            smoothScrollBy(delta, 0);
        }
    }
}

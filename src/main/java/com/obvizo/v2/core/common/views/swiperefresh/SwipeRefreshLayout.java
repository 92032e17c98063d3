/*
 * Touch handling turns a pull on the content from its start into a refresh, and a scroll listener
 * on the content list turns reaching its last item into a load-more request. Both paths share the
 * refreshing and loading-more flags: while either is set, touches pass through to the content and
 * no load-more fires, so the layout never starts one request while the other runs. initUI must
 * have run before a pull is dragged, since the drag code uses the indicator directly. The
 * orientation hooks (gravity, scroll-back test, touch coordinate, indicator translation) let a
 * subclass run the same logic along the other axis.
 */
package com.obvizo.v2.core.common.views.swiperefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.data.languages.Languages;

/**
 * Wraps a vertical list: pulling the list down from its top refreshes it, and scrolling to its
 * last item loads the next page while load-more is enabled. Both are reported to the
 * {@link Callbacks}, one at a time; the owner ends them with {@link #setRefreshing(boolean)} and
 * {@link #setLoadingMore(boolean)}.
 */
public class SwipeRefreshLayout extends FrameLayout {

    /**
     * Both methods run on the UI thread from a touch or scroll event, and each comes after its
     * flag is set; the flag stays on until the owner clears it.
     */
    public interface Callbacks {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Both views are created once by initUI and added as extra children; getContent skips them to
     * find the list.
     */
    protected ProgressBar mRefreshIndicator;
    protected TextView mLoadMoreView;
    protected Callbacks mCallbacks;

    /**
     * Set before the matching callback fires, so a further pull or scroll cannot trigger again;
     * cleared only through setRefreshing and setLoadingMore.
     */
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Off by default, so no load-more request fires until the owner enables it.
     */
    private boolean mLoadMoreEnabled;

    /**
     * Navbar height added to the vertical indicator translation so the spinner appears below the
     * navbar; 0 before initUI.
     */
    private int mIndicatorOffset;
    private final int mTouchSlop;
    /**
     * Pull distance in pixels (after halving the finger travel) needed to refresh; also where the
     * spinner rests while refreshing.
     */
    private final int mRefreshTriggerDistance;
    /**
     * Coordinate of the last ACTION_DOWN along the layout's axis; every pull distance is measured
     * from it.
     */
    private float mInitialPosition;
    private boolean mBeingDragged;
    /**
     * The list the scroll listener is attached to, kept so repeated setCallbacks calls do not
     * attach it twice.
     */
    private RecyclerView mObservedList;

    /**
     * Runs on every scroll step, so reaching the end by a fling or by code can trigger load-more
     * as well as by a drag.
     */
    private final RecyclerView.OnScrollListener mLoadMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore();
        }
    };

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Smallest move that counts as a drag, so taps and small jitters never start a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshTriggerDistance = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_trigger_distance);
    }

    /**
     * Builds the refresh spinner, placed below the navbar of the section, and the load-more footer.
     *
     * @param categoryTemplate how the section shows its sub-sections, which may take room under
     *                         the navbar
     */
    public void initUI(String sectionId, SimpleNavbarFragment.CategoryTemplate categoryTemplate, int pullToRefreshColor, int loadMoreTextColor) {
        mIndicatorOffset = NavbarUtils.getNavbarHeight(sectionId, categoryTemplate);

        // Views are built only on the first call; later calls just restyle them, so initUI can run
        // again without adding duplicate children.
        if (mRefreshIndicator == null) {
            mRefreshIndicator = new ProgressBar(getContext());
            mRefreshIndicator.setIndeterminate(true);
            int size = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_indicator_size);
            addView(mRefreshIndicator, new LayoutParams(size, size, getIndicatorGravity()));

            mLoadMoreView = new TextView(getContext());
            mLoadMoreView.setGravity(Gravity.CENTER);
            int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
            mLoadMoreView.setPadding(padding, padding, padding, padding);
            addView(mLoadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, getLoadMoreGravity()));
        }
        mRefreshIndicator.setIndeterminateTintList(ColorStateList.valueOf(pullToRefreshColor));
        mLoadMoreView.setTextColor(loadMoreTextColor);
        mLoadMoreView.setText(Languages.getPullToRefreshLoading());
        // Starts with both indicators hidden.
        resetIndicator();
        mLoadMoreView.setVisibility(View.GONE);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
        // The list must already be a child here; if it is added later, no scroll listener is
        // attached and load-more never fires.
        observeList();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (mRefreshIndicator != null) {
            if (refreshing) {
                mRefreshIndicator.setVisibility(View.VISIBLE);
                // Parks the spinner at the trigger distance, where a completed pull leaves it.
                setIndicatorDistance(mRefreshTriggerDistance);
            } else {
                resetIndicator();
            }
        }
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
        if (mLoadMoreView != null) {
            mLoadMoreView.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        mLoadMoreEnabled = loadMoreEnabled;
    }

    //region ---------------- ORIENTATION (overridden by the horizontal layout)
    protected int getIndicatorGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    protected int getLoadMoreGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    /**
     * @return true when the content can still scroll back towards its start
     */
    protected boolean canContentScrollBack(View content) {
        return content.canScrollVertically(-1);
    }

    protected float getPosition(MotionEvent event) {
        return event.getY();
    }

    protected void setIndicatorDistance(float distance) {
        // Translation is offset + distance − height, so at distance 0 the spinner's bottom edge
        // sits on the navbar line; e.g. offset 120, height 40, distance 80 gives 160.
        mRefreshIndicator.setTranslationY(mIndicatorOffset + distance - mRefreshIndicator.getHeight());
    }
    //endregion

    private void resetIndicator() {
        if (mRefreshIndicator != null) {
            mRefreshIndicator.setVisibility(View.GONE);
            setIndicatorDistance(0);
        }
    }

    /**
     * Returns the first child that is neither indicator nor footer, or null when there is none.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshIndicator && child != mLoadMoreView) {
                return child;
            }
        }
        return null;
    }

    private void observeList() {
        View content = getContent();
        if (content instanceof RecyclerView && content != mObservedList) {
            mObservedList = (RecyclerView) content;
            mObservedList.addOnScrollListener(mLoadMoreScrollListener);
        }
    }

    /**
     * Asks for the next page once the last item shows.
     */
    private void checkLoadMore() {
        // No request while disabled, busy or without a list, adapter or callbacks.
        if (!mLoadMoreEnabled || mLoadingMore || mRefreshing || mCallbacks == null || mObservedList == null
                || mObservedList.getAdapter() == null) {
            return;
        }
        int count = mObservedList.getAdapter().getItemCount();
        RecyclerView.LayoutManager layoutManager = mObservedList.getLayoutManager();
        // Only LinearLayoutManager and its subclasses such as GridLayoutManager are checked; e.g.
        // 20 items with last visible position 19 triggers, 18 does not, and an empty list never
        // does.
        if (count > 0 && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= count - 1) {
            // The flag is set before the callback, so a scroll during it cannot fire a second
            // request.
            setLoadingMore(true);
            mCallbacks.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = getContent();
        // While busy or without callbacks or content, touches go straight to the content.
        if (mCallbacks == null || mRefreshing || mLoadingMore || content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialPosition = getPosition(event);
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(content, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Returning true takes the gesture from the list once a pull starts; its later events then
        // go to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContent();
        if (mCallbacks == null || mRefreshing || mLoadingMore || content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialPosition = getPosition(event);
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(content, event);
                if (mBeingDragged) {
                    mRefreshIndicator.setVisibility(View.VISIBLE);
                    // Capped at the trigger distance; e.g. a 300 px finger move gives 150, shown
                    // as 100 when the trigger is 100.
                    setIndicatorDistance(Math.min(getPullDistance(event), mRefreshTriggerDistance));
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release counts only if the halved travel reached the trigger; with a trigger
                // of 100 the finger must move 200 px.
                if (mBeingDragged && getPullDistance(event) >= mRefreshTriggerDistance) {
                    mBeingDragged = false;
                    // setRefreshing runs before onRefresh, so the owner may end the refresh from
                    // inside the callback.
                    setRefreshing(true);
                    mCallbacks.onRefresh();
                    break;
                }
                mBeingDragged = false;
                resetIndicator();
                break;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                resetIndicator();
                break;
        }
        // Claims every event so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * A pull starts when the content is at its start and the finger moved past the touch slop
     * towards the end.
     */
    private void startDragIfPulled(View content, MotionEvent event) {
        // The content must not be able to scroll back, that is, it must be at its start, or the
        // move is left to the list as a normal scroll.
        if (!mBeingDragged && !canContentScrollBack(content) && getPosition(event) - mInitialPosition > mTouchSlop) {
            mBeingDragged = true;
        }
    }

    /**
     * The indicator moves half as far as the finger.
     */
    private float getPullDistance(MotionEvent event) {
        return (getPosition(event) - mInitialPosition) / 2f;
    }
}

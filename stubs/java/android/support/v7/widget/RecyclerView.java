// Stand-in for the Android support library's RecyclerView (not served by any registry here): a list
// container that really creates a ViewHolder for each item of its Adapter, binds it, and lays the item
// views out in a vertical or horizontal list or a grid, as its LayoutManager says. It keeps every item's
// view (it does not recycle), answers the Adapter's notify calls by rebinding the changed holders (or all
// of them) at the next layout, scrolls by drag, fling or call, and tells its OnScrollListeners. Item
// decorations and item touch listeners are honoured.
package android.support.v7.widget;

import android.content.Context;
import android.database.Observable;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int INVALID_TYPE = -1;

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int SMOOTH_SCROLL_DURATION = 400;

    Adapter mAdapter;
    LayoutManager mLayout;
    /** One entry per adapter position: its holder, or null while it is still to be created. */
    final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ViewHolder> mPendingRemovals = new ArrayList<>();
    private boolean mFullRebind;
    private final RecyclerViewDataObserver mObserver = new RecyclerViewDataObserver();
    final State mState = new State();

    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final List<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveOnItemTouchListener;
    private final List<OnChildAttachStateChangeListener> mChildAttachListeners = new ArrayList<>();

    /** Scroll along the layout's axis, in pixels from the content start. */
    int mScrollOffset;
    /** Length of the content along the layout's axis, paddings included. */
    int mContentLength;
    private int mPendingScrollPosition = NO_POSITION;
    private int mLastFirstVisible = NO_POSITION;
    private int mLastLastVisible = NO_POSITION;

    private int mScrollState = SCROLL_STATE_IDLE;
    private final OverScroller mScroller;
    private int mLastScrollerX;
    private int mLastScrollerY;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mInitialTouchX;
    private float mInitialTouchY;
    private float mLastTouchX;
    private float mLastTouchY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
    }

    // Adapter and layout manager

    public void setAdapter(Adapter adapter) {
        stopScroll();
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        for (ViewHolder holder : mHolders) {
            if (holder != null) {
                mPendingRemovals.add(holder);
            }
        }
        mHolders.clear();
        mAdapter = adapter;
        mScrollOffset = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                mHolders.add(null);
            }
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            // The library throws IllegalArgumentException when the manager is already attached to
            // another RecyclerView. This stub takes the manager over silently, so the other list
            // keeps a manager that no longer points back at it.
            layout.mRecyclerView = this;
        }
        mScrollOffset = 0;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    // Decorations and listeners

    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        if (index < 0) {
            mItemDecorations.add(decor);
        } else {
            mItemDecorations.add(index, decor);
        }
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.remove(listener);
        if (mActiveOnItemTouchListener == listener) {
            mActiveOnItemTouchListener = null;
        }
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mChildAttachListeners.add(listener);
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mChildAttachListeners.remove(listener);
    }

    // Holders and children

    public ViewHolder getChildViewHolder(View child) {
        // The library first checks that the view's parent is this list and throws
        // IllegalArgumentException for a child of another parent. This stub skips that check and
        // reads the holder from whatever LayoutParams the view carries.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof LayoutParams ? ((LayoutParams) params).mViewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAdapterPosition() : NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        if (position < 0 || position >= mHolders.size()) {
            return null;
        }
        ViewHolder holder = mHolders.get(position);
        // After notifyDataSetChanged and before the next layout, the library returns null here.
        // This stub still returns the old holder, because onChanged only sets mFullRebind and
        // leaves mBound true.
        return holder != null && holder.mBound ? holder : null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float translationX = child.getTranslationX();
            float translationY = child.getTranslationY();
            if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX
                    && y >= child.getTop() + translationY && y <= child.getBottom() + translationY) {
                return child;
            }
        }
        return null;
    }

    /** Applies the adapter's changes: drops removed holders, creates missing ones, binds changed ones. */
    void processAdapterUpdates() {
        int count = mAdapter != null ? mAdapter.getItemCount() : 0;
        if (mFullRebind || mHolders.size() != count) {
            List<ViewHolder> old = new ArrayList<>(mHolders);
            mHolders.clear();
            for (int position = 0; position < count; position++) {
                ViewHolder holder = position < old.size() ? old.get(position) : null;
                if (holder != null && holder.mItemViewType == mAdapter.getItemViewType(position)) {
                    holder.mNeedsBind = true;
                    old.set(position, null);
                } else {
                    holder = null;
                }
                mHolders.add(holder);
            }
            for (ViewHolder holder : old) {
                if (holder != null) {
                    mPendingRemovals.add(holder);
                }
            }
            mFullRebind = false;
        }
        for (ViewHolder holder : mPendingRemovals) {
            removeHolderView(holder);
        }
        mPendingRemovals.clear();
        boolean reorder = false;
        for (int position = 0; position < count; position++) {
            ViewHolder holder = mHolders.get(position);
            if (holder == null) {
                holder = mAdapter.createViewHolder(this, mAdapter.getItemViewType(position));
                holder.mNeedsBind = true;
                mHolders.set(position, holder);
                addHolderView(holder, position);
            }
            holder.mPosition = position;
            if (holder.mNeedsBind) {
                boolean rebinding = holder.mBound;
                if (rebinding) {
                    dispatchChildDetached(holder.itemView);
                }
                mAdapter.bindViewHolder(holder, position);
                if (rebinding) {
                    dispatchChildAttached(holder.itemView);
                }
            }
            if (getChildAt(position) != holder.itemView) {
                reorder = true;
            }
        }
        if (reorder) {
            detachAllViewsFromParent();
            for (int position = 0; position < count; position++) {
                View view = mHolders.get(position).itemView;
                attachViewToParent(view, position, view.getLayoutParams());
            }
            invalidate();
        }
    }

    private void addHolderView(ViewHolder holder, int position) {
        View view = holder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        LayoutParams lp;
        if (params == null) {
            lp = (LayoutParams) generateDefaultLayoutParams();
        } else if (!(params instanceof LayoutParams)) {
            lp = (LayoutParams) generateLayoutParams(params);
        } else {
            lp = (LayoutParams) params;
        }
        lp.mViewHolder = holder;
        holder.mOwner = this;
        addViewInLayout(view, Math.min(position, getChildCount()), lp, true);
        dispatchChildAttached(view);
    }

    private void removeHolderView(ViewHolder holder) {
        if (holder.itemView.getParent() == this) {
            dispatchChildDetached(holder.itemView);
            removeViewInLayout(holder.itemView);
        }
        holder.mPosition = NO_POSITION;
        holder.mOwner = null;
        holder.mBound = false;
    }

    private void dispatchChildAttached(View view) {
        for (OnChildAttachStateChangeListener listener : new ArrayList<>(mChildAttachListeners)) {
            listener.onChildViewAttachedToWindow(view);
        }
    }

    private void dispatchChildDetached(View view) {
        for (OnChildAttachStateChangeListener listener : new ArrayList<>(mChildAttachListeners)) {
            listener.onChildViewDetachedFromWindow(view);
        }
    }

    Rect getItemDecorInsets(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        insets.set(0, 0, 0, 0);
        Rect tmp = new Rect();
        for (ItemDecoration decoration : mItemDecorations) {
            tmp.set(0, 0, 0, 0);
            decoration.getItemOffsets(tmp, child, this, mState);
            insets.left += tmp.left;
            insets.top += tmp.top;
            insets.right += tmp.right;
            insets.bottom += tmp.bottom;
        }
        return insets;
    }

    // Measure, layout, draw

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        processAdapterUpdates();
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mLayout.measureAndPlace(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        if (mPendingScrollPosition != NO_POSITION && mPendingScrollPosition < mHolders.size()) {
            // The library's LinearLayoutManager scrolls only as far as needed to make the item
            // visible. This stub always puts the item's start, decorations and margins included,
            // at the main-axis padding, and then clamps that to the scroll range on the next line.
            mScrollOffset = mLayout.getContentStart(mPendingScrollPosition) - mLayout.getMainPaddingStart();
        }
        mPendingScrollPosition = NO_POSITION;
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, getMaxScroll()));
        mLayout.layoutChildren();
        int first = mLayout.findFirstVisibleItemPosition();
        int last = mLayout.findLastVisibleItemPosition();
        if (first != mLastFirstVisible || last != mLastLastVisible) {
            mLastFirstVisible = first;
            mLastLastVisible = last;
            dispatchOnScrolled(0, 0);
        }
    }

    int getMaxScroll() {
        return Math.max(0, mContentLength - (mLayout != null && mLayout.isVertical() ? getHeight() : getWidth()));
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : new ArrayList<>(mItemDecorations)) {
            decoration.onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : new ArrayList<>(mItemDecorations)) {
            decoration.onDrawOver(c, this, mState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    // Scrolling

    void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        if (state != SCROLL_STATE_SETTLING) {
            mScroller.abortAnimation();
        }
        onScrollStateChanged(state);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    public void onScrollStateChanged(int state) {
    }

    public void onScrolled(int dx, int dy) {
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    /** Moves the content by delta along the layout's axis, within its bounds; returns the distance moved. */
    int scrollByInternal(int delta) {
        if (mLayout == null) {
            return 0;
        }
        int newOffset = Math.max(0, Math.min(mScrollOffset + delta, getMaxScroll()));
        int moved = newOffset - mScrollOffset;
        if (moved == 0) {
            return 0;
        }
        mScrollOffset = newOffset;
        boolean vertical = mLayout.isVertical();
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(-moved);
            } else {
                getChildAt(i).offsetLeftAndRight(-moved);
            }
        }
        mLastFirstVisible = mLayout.findFirstVisibleItemPosition();
        mLastLastVisible = mLayout.findLastVisibleItemPosition();
        dispatchOnScrolled(vertical ? 0 : moved, vertical ? moved : 0);
        awakenScrollBars();
        invalidate();
        return moved;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout != null) {
            scrollByInternal(mLayout.isVertical() ? y : x);
        }
    }

    /** Like the library's, the content can't be scrolled to an absolute pixel position. */
    @Override
    public void scrollTo(int x, int y) {
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
    }

    void scrollToPositionInternal(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    public void smoothScrollBy(int dx, int dy) {
        if (mLayout == null || (dx == 0 && dy == 0)) {
            return;
        }
        mScroller.abortAnimation();
        mLastScrollerX = 0;
        mLastScrollerY = 0;
        // The library works out the duration from the distance and uses its own quintic
        // interpolator. This stub always takes SMOOTH_SCROLL_DURATION and the OverScroller's
        // default interpolator.
        mScroller.startScroll(0, 0, mLayout.isVertical() ? 0 : dx, mLayout.isVertical() ? dy : 0, SMOOTH_SCROLL_DURATION);
        startFlinger();
    }

    public boolean fling(int velocityX, int velocityY) {
        if (mLayout == null) {
            return false;
        }
        boolean vertical = mLayout.isVertical();
        if (vertical) {
            velocityX = 0;
        } else {
            velocityY = 0;
        }
        if (Math.abs(velocityX) < mMinFlingVelocity && Math.abs(velocityY) < mMinFlingVelocity) {
            return false;
        }
        velocityX = Math.max(-mMaxFlingVelocity, Math.min(velocityX, mMaxFlingVelocity));
        velocityY = Math.max(-mMaxFlingVelocity, Math.min(velocityY, mMaxFlingVelocity));
        mLastScrollerX = 0;
        mLastScrollerY = 0;
        mScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        startFlinger();
        return true;
    }

    public void stopScroll() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    /** Moves the content one animation frame along a fling or smooth scroll. */
    private final Runnable mViewFlinger = new Runnable() {
        @Override
        public void run() {
            if (mScrollState != SCROLL_STATE_SETTLING || mLayout == null) {
                return;
            }
            if (mScroller.computeScrollOffset()) {
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();
                int delta = mLayout.isVertical() ? y - mLastScrollerY : x - mLastScrollerX;
                mLastScrollerX = x;
                mLastScrollerY = y;
                int moved = scrollByInternal(delta);
                if (moved != delta && delta != 0) {
                    setScrollState(SCROLL_STATE_IDLE);
                    return;
                }
                postOnAnimation(this);
            } else {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    private void startFlinger() {
        removeCallbacks(mViewFlinger);
        setScrollState(SCROLL_STATE_SETTLING);
        postOnAnimation(mViewFlinger);
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.isVertical() ? mScrollOffset : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout != null && mLayout.isVertical() ? mContentLength : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return mLayout != null && mLayout.isVertical() ? getHeight() : 0;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return mLayout != null && !mLayout.isVertical() ? mScrollOffset : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout != null && !mLayout.isVertical() ? mContentLength : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return mLayout != null && !mLayout.isVertical() ? getWidth() : 0;
    }

    // Touch

    private boolean dispatchOnItemTouchIntercept(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_DOWN) {
            mActiveOnItemTouchListener = null;
        }
        for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveOnItemTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (dispatchOnItemTouchIntercept(e)) {
            cancelTouch();
            return true;
        }
        if (mLayout == null) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchX = mLastTouchX = e.getX();
                mInitialTouchY = mLastTouchY = e.getY();
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    float delta = mLayout.isVertical() ? e.getY() - mInitialTouchY : e.getX() - mInitialTouchX;
                    if (Math.abs(delta) > mTouchSlop) {
                        mLastTouchX = e.getX();
                        mLastTouchY = e.getY();
                        setScrollState(SCROLL_STATE_DRAGGING);
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                break;
            default:
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mActiveOnItemTouchListener == null && e.getActionMasked() != MotionEvent.ACTION_DOWN
                && dispatchOnItemTouchIntercept(e)) {
            return true;
        }
        if (mActiveOnItemTouchListener != null) {
            int action = e.getActionMasked();
            mActiveOnItemTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveOnItemTouchListener = null;
            }
            return true;
        }
        if (mLayout == null) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        boolean vertical = mLayout.isVertical();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchX = mLastTouchX = e.getX();
                mInitialTouchY = mLastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    float delta = vertical ? e.getY() - mInitialTouchY : e.getX() - mInitialTouchX;
                    if (Math.abs(delta) > mTouchSlop) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int delta = (int) (vertical ? mLastTouchY - e.getY() : mLastTouchX - e.getX());
                    scrollByInternal(delta);
                }
                mLastTouchX = e.getX();
                mLastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityX = (int) -mVelocityTracker.getXVelocity();
                int velocityY = (int) -mVelocityTracker.getYVelocity();
                if (!(mScrollState == SCROLL_STATE_DRAGGING && fling(velocityX, velocityY))) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                cancelTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    private void cancelTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    // Nested types

    /** Handed to the item decorations; the app's decorations read nothing from it. */
    public static class State {
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
        }

    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        boolean mNeedsBind;
        boolean mBound;
        RecyclerView mOwner;
        int mContentMainStart;
        int mCrossStart;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // In the library, a holder waiting on a full data-set change gives NO_POSITION until
            // the next layout. This stub keeps returning mPosition, the position from its last
            // layout, as long as it has an owner.
            return mOwner != null ? mPosition : NO_POSITION;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position);
            holder.mNeedsBind = false;
            holder.mBound = true;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservable.registerObserver(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            mObservable.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    static class AdapterDataObservable extends Observable<AdapterDataObserver> {
        void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }
    }

    /** Turns the adapter's notifications into pending holder changes, applied at the next layout. */
    private class RecyclerViewDataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            mFullRebind = true;
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int i = positionStart; i < positionStart + itemCount && i < mHolders.size(); i++) {
                if (i >= 0 && mHolders.get(i) != null) {
                    mHolders.get(i).mNeedsBind = true;
                }
            }
            requestLayout();
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    /**
     * Places the item views. Its lines run along one axis (the orientation); a line holds one item in
     * a list, or up to the span count of items in a grid. LinearLayoutManager and GridLayoutManager
     * give the orientation, direction and spans.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public abstract LayoutParams generateDefaultLayoutParams();

        boolean isVertical() {
            return true;
        }

        int getSpanCountInternal() {
            return 1;
        }

        int getSpanSizeInternal(int position) {
            return 1;
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = mRecyclerView != null ? mRecyclerView.findViewHolderForAdapterPosition(position) : null;
            return holder != null ? holder.itemView : null;
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPositionInternal(position);
            }
        }

        boolean isInWindow(View child) {
            RecyclerView rv = mRecyclerView;
            // The library's LinearLayoutManager compares the decorated bounds, decoration insets
            // and margins included, with the area inside the padding, whatever clipToPadding is.
            // This stub uses the raw child bounds and counts the padding area as visible when
            // clipping is off.
            boolean clip = rv.getClipToPadding();
            int start;
            int end;
            int childStart;
            int childEnd;
            if (isVertical()) {
                start = clip ? rv.getPaddingTop() : 0;
                end = rv.getHeight() - (clip ? rv.getPaddingBottom() : 0);
                childStart = child.getTop();
                childEnd = child.getBottom();
            } else {
                start = clip ? rv.getPaddingLeft() : 0;
                end = rv.getWidth() - (clip ? rv.getPaddingRight() : 0);
                childStart = child.getLeft();
                childEnd = child.getRight();
            }
            if (child.getVisibility() == View.GONE || end <= start) {
                return false;
            }
            return childEnd > start && childStart < end;
        }

        int findVisible(boolean first) {
            if (mRecyclerView == null) {
                return NO_POSITION;
            }
            List<ViewHolder> holders = mRecyclerView.mHolders;
            for (int k = 0; k < holders.size(); k++) {
                int i = first ? k : holders.size() - 1 - k;
                ViewHolder holder = holders.get(i);
                if (holder != null && holder.mBound && isInWindow(holder.itemView)) {
                    return i;
                }
            }
            return NO_POSITION;
        }

        int findFirstVisibleItemPosition() {
            return findVisible(true);
        }

        int findLastVisibleItemPosition() {
            return findVisible(false);
        }

        int getMainPaddingStart() {
            return isVertical() ? mRecyclerView.getPaddingTop() : mRecyclerView.getPaddingLeft();
        }

        /** Content coordinate of an item's start along the axis, decorations and margins included. */
        int getContentStart(int position) {
            ViewHolder holder = mRecyclerView.mHolders.get(position);
            if (holder == null) {
                return 0;
            }
            View child = holder.itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return holder.mContentMainStart - (isVertical() ? lp.topMargin + lp.mDecorInsets.top : lp.leftMargin + lp.mDecorInsets.left);
        }

        private static int childSpec(int available, int lpSize, boolean alongAxis) {
            if (lpSize >= 0) {
                return MeasureSpec.makeMeasureSpec(lpSize, MeasureSpec.EXACTLY);
            }
            if (available < 0) {
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (lpSize == ViewGroup.LayoutParams.MATCH_PARENT) {
                return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.EXACTLY);
            }
            return alongAxis ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
        }

        /** Measures every item view, works out its place in the content, and sets the list's own size. */
        void measureAndPlace(int widthSpec, int heightSpec) {
            RecyclerView rv = mRecyclerView;
            boolean vertical = isVertical();
            int mainSpec = vertical ? heightSpec : widthSpec;
            int crossSpec = vertical ? widthSpec : heightSpec;
            int padMainStart = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
            int padMainEnd = vertical ? rv.getPaddingBottom() : rv.getPaddingRight();
            int padCrossStart = vertical ? rv.getPaddingLeft() : rv.getPaddingTop();
            int padCrossEnd = vertical ? rv.getPaddingRight() : rv.getPaddingBottom();
            int crossMode = MeasureSpec.getMode(crossSpec);
            int mainMode = MeasureSpec.getMode(mainSpec);
            int crossAvail = crossMode == MeasureSpec.UNSPECIFIED ? -1
                    : Math.max(0, MeasureSpec.getSize(crossSpec) - padCrossStart - padCrossEnd);
            int mainAvail = mainMode == MeasureSpec.UNSPECIFIED ? -1
                    : Math.max(0, MeasureSpec.getSize(mainSpec) - padMainStart - padMainEnd);
            // The library's GridLayoutManager throws IllegalArgumentException for a span count
            // below 1. This stub silently treats such a count as 1.
            int spans = Math.max(1, getSpanCountInternal());
            List<ViewHolder> holders = rv.mHolders;
            int count = holders.size();
            int lineStart = padMainStart;
            int maxCrossEnd = padCrossStart;
            int index = 0;
            while (index < count) {
                int used = 0;
                int lineEnd = index;
                while (lineEnd < count) {
                    // The library's GridLayoutManager throws IllegalArgumentException when an
                    // item's span size is larger than the span count. This stub clamps the size to
                    // the span count and raises any size below 1 to 1.
                    int span = Math.min(spans, Math.max(1, getSpanSizeInternal(lineEnd)));
                    if (used > 0 && used + span > spans) {
                        break;
                    }
                    used += span;
                    lineEnd++;
                }
                int lineThickness = 0;
                int spanIndex = 0;
                int crossCursor = padCrossStart;
                for (int position = index; position < lineEnd; position++) {
                    ViewHolder holder = holders.get(position);
                    View child = holder.itemView;
                    int span = Math.min(spans, Math.max(1, getSpanSizeInternal(position)));
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    Rect insets = rv.getItemDecorInsets(child);
                    int crossBefore = vertical ? insets.left + lp.leftMargin : insets.top + lp.topMargin;
                    int crossAfter = vertical ? insets.right + lp.rightMargin : insets.bottom + lp.bottomMargin;
                    int mainBefore = vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin;
                    int mainAfter = vertical ? insets.bottom + lp.bottomMargin : insets.right + lp.rightMargin;
                    int cellStart = crossAvail < 0 ? crossCursor - padCrossStart : crossAvail * spanIndex / spans;
                    int cellSize = crossAvail < 0 ? -1 : crossAvail * (spanIndex + span) / spans - cellStart;
                    int crossChildSpec = childSpec(cellSize < 0 ? -1 : cellSize - crossBefore - crossAfter,
                            vertical ? lp.width : lp.height, false);
                    int mainChildSpec = childSpec(mainAvail < 0 ? -1 : mainAvail - mainBefore - mainAfter,
                            vertical ? lp.height : lp.width, true);
                    if (child.getVisibility() == View.GONE) {
                        holder.mContentMainStart = lineStart + mainBefore;
                        holder.mCrossStart = padCrossStart + cellStart + crossBefore;
                        spanIndex += span;
                        continue;
                    }
                    child.measure(vertical ? crossChildSpec : mainChildSpec, vertical ? mainChildSpec : crossChildSpec);
                    int childMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
                    int childCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
                    lineThickness = Math.max(lineThickness, mainBefore + childMain + mainAfter);
                    holder.mContentMainStart = lineStart + mainBefore;
                    holder.mCrossStart = padCrossStart + cellStart + crossBefore;
                    crossCursor = holder.mCrossStart + childCross + crossAfter;
                    maxCrossEnd = Math.max(maxCrossEnd, crossCursor);
                    spanIndex += span;
                }
                lineStart += lineThickness;
                index = lineEnd;
            }
            int contentMain = lineStart + padMainEnd;
            rv.mContentLength = contentMain;
            int mainSize;
            if (mainMode == MeasureSpec.EXACTLY) {
                mainSize = MeasureSpec.getSize(mainSpec);
            } else if (mainMode == MeasureSpec.AT_MOST) {
                mainSize = Math.min(contentMain, MeasureSpec.getSize(mainSpec));
            } else {
                mainSize = contentMain;
            }
            int crossSize;
            if (crossMode == MeasureSpec.EXACTLY) {
                crossSize = MeasureSpec.getSize(crossSpec);
            } else if (crossMode == MeasureSpec.AT_MOST) {
                crossSize = Math.min(maxCrossEnd + padCrossEnd, MeasureSpec.getSize(crossSpec));
            } else {
                crossSize = maxCrossEnd + padCrossEnd;
            }
            rv.setMeasuredDimension(vertical ? crossSize : mainSize, vertical ? mainSize : crossSize);
        }

        /** Lays every item view out at its content place, less the scroll. */
        void layoutChildren() {
            RecyclerView rv = mRecyclerView;
            boolean vertical = isVertical();
            for (ViewHolder holder : rv.mHolders) {
                if (holder == null) {
                    continue;
                }
                View child = holder.itemView;
                int childMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
                int childCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
                int mainStart = holder.mContentMainStart - rv.mScrollOffset;
                if (vertical) {
                    child.layout(holder.mCrossStart, mainStart, holder.mCrossStart + childCross, mainStart + childMain);
                } else {
                    child.layout(mainStart, holder.mCrossStart, mainStart + childMain, holder.mCrossStart + childCross);
                }
            }
        }
    }
}

// Stand-in for the Android support library's ItemTouchHelper (not served by any registry here): swipe to
// dismiss on a RecyclerView. A sideways drag on an item in a direction its Callback allows moves the item
// view (through Callback.onChildDraw); on release past the threshold, or fast enough, the view slides
// out and Callback.onSwiped is called; otherwise it slides back and Callback.clearView is called.
package android.support.v7.widget.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Only swiping is handled in this stub. The drag action state is never entered and Callback.onMove
 * is never called. In the library, a long press (when the callback enables it) or startDrag lets
 * the user drag items to reorder them. There is also no onDrawOver here, so
 * Callback.onChildDrawOver is never called, whereas the library calls it.
 */
public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {

    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;

    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private static final int DIRECTION_FLAG_COUNT = 8;
    private static final int ANIMATION_DURATION = 250;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private int mSlop;
    private RecyclerView.ViewHolder mSelected;
    private RecyclerView.ViewHolder mSwipedOut;
    private int mSwipeFlags;
    private float mInitialX;
    private float mInitialY;
    private float mDx;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mOnItemTouchListener);
            mRecyclerView.removeOnChildAttachStateChangeListener(this);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            mSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mOnItemTouchListener);
            recyclerView.addOnChildAttachStateChangeListener(this);
        }
    }

    private final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mInitialX = e.getX();
                    mInitialY = e.getY();
                    obtainVelocityTracker().addMovement(e);
                    break;
                case MotionEvent.ACTION_MOVE:
                    obtainVelocityTracker().addMovement(e);
                    if (mSelected == null && (mAnimator == null || !mAnimator.isRunning())) {
                        checkSelectForSwipe(e);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mSelected == null) {
                        releaseVelocityTracker();
                    }
                    break;
                default:
                    break;
            }
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mSelected == null) {
                return;
            }
            obtainVelocityTracker().addMovement(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    updateDx(e.getX() - mInitialX);
                    rv.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    release(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    release(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept && mSelected != null) {
                release(true);
            }
        }
    };

    private VelocityTracker obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        return mVelocityTracker;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void checkSelectForSwipe(MotionEvent e) {
        float dx = e.getX() - mInitialX;
        float dy = e.getY() - mInitialY;
        if (Math.abs(dx) <= mSlop || Math.abs(dx) <= Math.abs(dy) || !mCallback.isItemViewSwipeEnabled()) {
            return;
        }
        View child = mRecyclerView.findChildViewUnder(mInitialX, mInitialY);
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
        if (holder == null) {
            return;
        }
        int flags = Callback.convertToAbsoluteDirection(mCallback.getMovementFlags(mRecyclerView, holder),
                mRecyclerView.getLayoutDirection());
        int swipeFlags = (flags >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT)) & 0xFF;
        if ((dx < 0 && (swipeFlags & LEFT) == 0) || (dx > 0 && (swipeFlags & RIGHT) == 0)) {
            return;
        }
        mSwipeFlags = swipeFlags;
        mInitialX = e.getX();
        mDx = 0;
        select(holder, ACTION_STATE_SWIPE);
        mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void select(RecyclerView.ViewHolder holder, int actionState) {
        mSelected = holder;
        mCallback.onSelectedChanged(holder, actionState);
        mRecyclerView.invalidate();
    }

    private void updateDx(float dx) {
        if ((mSwipeFlags & LEFT) == 0) {
            dx = Math.max(0, dx);
        }
        if ((mSwipeFlags & RIGHT) == 0) {
            dx = Math.min(0, dx);
        }
        mDx = dx;
    }

    /** Slides the item out (and calls onSwiped) or back (and calls clearView). */
    private void release(boolean cancel) {
        final RecyclerView.ViewHolder holder = mSelected;
        int width = mRecyclerView.getWidth();
        int direction = 0;
        if (!cancel && mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000, mCallback.getSwipeVelocityThreshold(
                    ViewConfiguration.get(mRecyclerView.getContext()).getScaledMaximumFlingVelocity()));
            float velocity = mVelocityTracker.getXVelocity();
            float escape = mCallback.getSwipeEscapeVelocity(
                    ViewConfiguration.get(mRecyclerView.getContext()).getScaledMinimumFlingVelocity() * 10f);
            boolean fast = Math.abs(velocity) >= escape && Math.signum(velocity) == Math.signum(mDx);
            if (mDx != 0 && (fast || Math.abs(mDx) > width * mCallback.getSwipeThreshold(holder))) {
                direction = mDx < 0 ? LEFT : RIGHT;
            }
        }
        releaseVelocityTracker();
        mCallback.onSelectedChanged(null, ACTION_STATE_IDLE);
        final int swipeDirection = direction;
        float target = direction == LEFT ? -width : direction == RIGHT ? width : 0;
        mAnimator = ValueAnimator.ofFloat(mDx, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mDx = (float) animation.getAnimatedValue();
            mRecyclerView.invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSelected = null;
                if (swipeDirection != 0) {
                    mSwipedOut = holder;
                    mCallback.onSwiped(holder, swipeDirection);
                } else {
                    mCallback.clearView(mRecyclerView, holder);
                }
                mRecyclerView.invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = mSelected;
        if (holder != null) {
            mCallback.onChildDraw(c, parent, holder, mDx, 0, ACTION_STATE_SWIPE, mAnimator == null || !mAnimator.isRunning());
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /** A swiped-out item that the adapter drops or binds again comes back to rest. */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Only the swiped-out holder is checked here. The library also ends the selection when the
        // view of the item being swiped is detached. This stub does not, so mSelected keeps
        // pointing at that holder.
        if (mSwipedOut != null && mSwipedOut.itemView == view) {
            mCallback.clearView(mRecyclerView, mSwipedOut);
            mSwipedOut = null;
        }
    }

    public abstract static class Callback {

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags) | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        /** START and END become LEFT and RIGHT (the other way round in a right-to-left layout). */
        public static int convertToAbsoluteDirection(int flags, int layoutDirection) {
            int relative = flags & (START | END | (START << DIRECTION_FLAG_COUNT) | (END << DIRECTION_FLAG_COUNT) | (START << 2 * DIRECTION_FLAG_COUNT) | (END << 2 * DIRECTION_FLAG_COUNT));
            if (relative == 0) {
                return flags;
            }
            flags &= ~relative;
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                flags |= (relative & (START | (START << DIRECTION_FLAG_COUNT) | (START << 2 * DIRECTION_FLAG_COUNT))) >> 1;
                flags |= (relative & (END | (END << DIRECTION_FLAG_COUNT) | (END << 2 * DIRECTION_FLAG_COUNT))) >> 3;
            } else {
                flags |= (relative & (START | (START << DIRECTION_FLAG_COUNT) | (START << 2 * DIRECTION_FLAG_COUNT))) >> 2;
                flags |= (relative & (END | (END << DIRECTION_FLAG_COUNT) | (END << 2 * DIRECTION_FLAG_COUNT))) >> 2;
            }
            return flags;
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public float getSwipeEscapeVelocity(float defaultValue) {
            return defaultValue;
        }

        public float getSwipeVelocityThreshold(float defaultValue) {
            return defaultValue;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }
    }

    public abstract static class SimpleCallback extends Callback {
        private final int mDefaultSwipeDirs;
        private final int mDefaultDragDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            mDefaultSwipeDirs = swipeDirs;
            mDefaultDragDirs = dragDirs;
        }

        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return mDefaultSwipeDirs;
        }

        public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return mDefaultDragDirs;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(getDragDirs(recyclerView, viewHolder), getSwipeDirs(recyclerView, viewHolder));
        }
    }
}

// Stand-in for the Android support library's ViewDragHelper (not served by any registry here): lets a
// ViewGroup's child be dragged with the finger and settled (smoothly, with an OverScroller) where the
// Callback says, telling the Callback of moves, releases and state changes.
package android.support.v4.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public class ViewDragHelper {

    public static final int INVALID_POINTER = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    public static final int DIRECTION_HORIZONTAL = 1;
    public static final int DIRECTION_VERTICAL = 1 << 1;

    private static final int BASE_SETTLE_DURATION = 256;
    private static final int MAX_SETTLE_DURATION = 600;

    private static final Interpolator QUINTIC_INTERPOLATOR = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    public abstract static class Callback {
        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        public abstract boolean tryCaptureView(View child, int pointerId);

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }
    }

    private final ViewGroup mParentView;
    private final Callback mCallback;
    private final OverScroller mScroller;
    private int mTouchSlop;
    private final float mMaxVelocity;
    private final float mMinVelocity;
    private int mDragState;
    private int mActivePointerId = INVALID_POINTER;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mHasMotion;
    private VelocityTracker mVelocityTracker;
    private View mCapturedView;
    private boolean mReleaseInProgress;

    private final Runnable mSetIdleRunnable = () -> setDragState(STATE_IDLE);

    /**
     * Moves the settling view one step each animation frame, as the caller's computeScroll does when
     * drawn, so that it also settles where nothing is drawn; it stops once the view has arrived.
     */
    private final Runnable mSettleDriver = new Runnable() {
        @Override
        public void run() {
            if (continueSettling(false)) {
                mParentView.postOnAnimation(this);
            }
        }
    };

    /** A higher sensitivity gives a smaller touch slop. */
    public static ViewDragHelper create(ViewGroup forParent, float sensitivity, Callback cb) {
        ViewDragHelper helper = new ViewDragHelper(forParent, cb);
        helper.mTouchSlop = (int) (helper.mTouchSlop * (1 / sensitivity));
        return helper;
    }

    private ViewDragHelper(ViewGroup forParent, Callback cb) {
        if (forParent == null || cb == null) {
            throw new IllegalArgumentException("Parent view and callback may not be null");
        }
        mParentView = forParent;
        mCallback = cb;
        ViewConfiguration vc = ViewConfiguration.get(forParent.getContext());
        mTouchSlop = vc.getScaledTouchSlop();
        mMaxVelocity = vc.getScaledMaximumFlingVelocity();
        mMinVelocity = vc.getScaledMinimumFlingVelocity();
        mScroller = new OverScroller(forParent.getContext(), QUINTIC_INTERPOLATOR);
    }

    /**
     * The library's ViewDragHelper throws IllegalArgumentException here when the child's parent is
     * not the tracked parent, and it calls Callback.onViewCaptured before the state change. This
     * stub does neither, and its Callback has no such method.
     */
    public void captureChildView(View childView, int activePointerId) {
        mCapturedView = childView;
        mActivePointerId = activePointerId;
        setDragState(STATE_DRAGGING);
    }

    public void cancel() {
        mActivePointerId = INVALID_POINTER;
        mHasMotion = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        mCapturedView = child;
        mActivePointerId = INVALID_POINTER;
        boolean continueSliding = forceSettleCapturedViewAt(finalLeft, finalTop);
        if (!continueSliding && mDragState == STATE_IDLE && mCapturedView != null) {
            mCapturedView = null;
        }
        return continueSliding;
    }

    /** Only allowed from Callback.onViewReleased, as in the library. */
    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        if (!mReleaseInProgress) {
            throw new IllegalStateException("Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
        }
        return forceSettleCapturedViewAt(finalLeft, finalTop);
    }

    private boolean forceSettleCapturedViewAt(int finalLeft, int finalTop) {
        int startLeft = mCapturedView.getLeft();
        int startTop = mCapturedView.getTop();
        int dx = finalLeft - startLeft;
        int dy = finalTop - startTop;
        if (dx == 0 && dy == 0) {
            mScroller.abortAnimation();
            setDragState(STATE_IDLE);
            return false;
        }
        // The duration comes from the straight-line distance over the parent's larger side: 300 px
        // in a 600 px parent gives (0.5 + 1) × 256 = 384 ms. The library's ViewDragHelper weighs
        // each axis by the callback's drag range and by the release velocity, which
        // settleCapturedViewAt here never passes.
        int range = Math.max(1, Math.max(mParentView.getWidth(), mParentView.getHeight()));
        float distance = (float) Math.hypot(dx, dy) / range;
        int duration = Math.min((int) ((distance + 1) * BASE_SETTLE_DURATION), MAX_SETTLE_DURATION);
        mScroller.startScroll(startLeft, startTop, dx, dy, duration);
        setDragState(STATE_SETTLING);
        // The library's ViewDragHelper posts nothing here and moves the view only when the caller
        // calls continueSettling; this stub also drives the settle itself, once per frame.
        mParentView.removeCallbacks(mSettleDriver);
        mParentView.postOnAnimation(mSettleDriver);
        return true;
    }

    /** Moves the settling view one step; call from computeScroll. Returns true while still settling. */
    public boolean continueSettling(boolean deferCallbacks) {
        if (mDragState == STATE_SETTLING) {
            boolean keepGoing = mScroller.computeScrollOffset();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            int dx = x - mCapturedView.getLeft();
            int dy = y - mCapturedView.getTop();
            if (dx != 0) {
                mCapturedView.offsetLeftAndRight(dx);
            }
            if (dy != 0) {
                mCapturedView.offsetTopAndBottom(dy);
            }
            if (dx != 0 || dy != 0) {
                mCallback.onViewPositionChanged(mCapturedView, x, y, dx, dy);
            }
            if (keepGoing && x == mScroller.getFinalX() && y == mScroller.getFinalY()) {
                mScroller.abortAnimation();
                keepGoing = false;
            }
            if (!keepGoing) {
                if (deferCallbacks) {
                    mParentView.post(mSetIdleRunnable);
                } else {
                    setDragState(STATE_IDLE);
                }
            }
        }
        return mDragState == STATE_SETTLING;
    }

    private void dispatchViewReleased(float xvel, float yvel) {
        mReleaseInProgress = true;
        mCallback.onViewReleased(mCapturedView, xvel, yvel);
        mReleaseInProgress = false;
        if (mDragState == STATE_DRAGGING) {
            setDragState(STATE_IDLE);
        }
    }

    void setDragState(int state) {
        mParentView.removeCallbacks(mSetIdleRunnable);
        if (mDragState != state) {
            mDragState = state;
            mCallback.onViewDragStateChanged(state);
            if (mDragState == STATE_IDLE) {
                mCapturedView = null;
            }
        }
    }

    boolean tryCaptureViewForDrag(View toCapture, int pointerId) {
        if (toCapture == mCapturedView && mActivePointerId == pointerId) {
            return true;
        }
        if (toCapture != null && mCallback.tryCaptureView(toCapture, pointerId)) {
            mActivePointerId = pointerId;
            captureChildView(toCapture, pointerId);
            return true;
        }
        return false;
    }

    private boolean checkTouchSlop(View child, float dx, float dy) {
        if (child == null) {
            return false;
        }
        boolean checkHorizontal = mCallback.getViewHorizontalDragRange(child) > 0;
        boolean checkVertical = mCallback.getViewVerticalDragRange(child) > 0;
        if (checkHorizontal && checkVertical) {
            return dx * dx + dy * dy > mTouchSlop * mTouchSlop;
        } else if (checkHorizontal) {
            return Math.abs(dx) > mTouchSlop;
        } else if (checkVertical) {
            return Math.abs(dy) > mTouchSlop;
        }
        return false;
    }

    /** True when the current gesture has gone past the touch slop in one of the given directions. */
    public boolean checkTouchSlop(int directions) {
        if (!mHasMotion) {
            return false;
        }
        float dx = mLastMotionX - mInitialMotionX;
        float dy = mLastMotionY - mInitialMotionY;
        boolean checkHorizontal = (directions & DIRECTION_HORIZONTAL) == DIRECTION_HORIZONTAL;
        boolean checkVertical = (directions & DIRECTION_VERTICAL) == DIRECTION_VERTICAL;
        if (checkHorizontal && checkVertical) {
            return dx * dx + dy * dy > mTouchSlop * mTouchSlop;
        } else if (checkHorizontal) {
            return Math.abs(dx) > mTouchSlop;
        } else if (checkVertical) {
            return Math.abs(dy) > mTouchSlop;
        }
        return false;
    }

    public boolean isViewUnder(View view, int x, int y) {
        return view != null && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    /**
     * Children are checked in plain child order from last to first. The library's ViewDragHelper
     * maps each index through Callback.getOrderedChildIndex, which this stub's Callback lacks.
     */
    public View findTopChildUnder(int x, int y) {
        for (int i = mParentView.getChildCount() - 1; i >= 0; i--) {
            View child = mParentView.getChildAt(i);
            if (isViewUnder(child, x, y)) {
                return child;
            }
        }
        return null;
    }

    private void saveInitialMotion(float x, float y) {
        mInitialMotionX = mLastMotionX = x;
        mInitialMotionY = mLastMotionY = y;
        mHasMotion = true;
    }

    /** Whether a drag may start: the callback must let the view move on some axis. */
    private boolean canMove(View toCapture, float dx, float dy) {
        int oldLeft = toCapture.getLeft();
        int oldTop = toCapture.getTop();
        int newLeft = mCallback.clampViewPositionHorizontal(toCapture, oldLeft + (int) dx, (int) dx);
        int newTop = mCallback.clampViewPositionVertical(toCapture, oldTop + (int) dy, (int) dy);
        int horizontalDragRange = mCallback.getViewHorizontalDragRange(toCapture);
        int verticalDragRange = mCallback.getViewVerticalDragRange(toCapture);
        return (horizontalDragRange != 0 && newLeft != oldLeft) || (verticalDragRange != 0 && newTop != oldTop);
    }

    /**
     * Only the pointer at index 0 is followed, and edge touches are never reported. The library's
     * ViewDragHelper tracks every pointer and edge, so here pointer down and up actions change
     * nothing.
     */
    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                int pointerId = ev.getPointerId(0);
                saveInitialMotion(x, y);
                View toCapture = findTopChildUnder((int) x, (int) y);
                if (toCapture == mCapturedView && mDragState == STATE_SETTLING) {
                    tryCaptureViewForDrag(toCapture, pointerId);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!mHasMotion) {
                    break;
                }
                float x = ev.getX();
                float y = ev.getY();
                float dx = x - mInitialMotionX;
                float dy = y - mInitialMotionY;
                View toCapture = findTopChildUnder((int) mInitialMotionX, (int) mInitialMotionY);
                boolean pastSlop = checkTouchSlop(toCapture, dx, dy);
                if (pastSlop && !canMove(toCapture, x - mLastMotionX, y - mLastMotionY)) {
                    break;
                }
                mLastMotionX = x;
                mLastMotionY = y;
                if (mDragState == STATE_DRAGGING) {
                    break;
                }
                if (pastSlop) {
                    tryCaptureViewForDrag(toCapture, ev.getPointerId(0));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
            default:
                break;
        }
        return mDragState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                saveInitialMotion(x, y);
                tryCaptureViewForDrag(findTopChildUnder((int) x, (int) y), ev.getPointerId(0));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float y = ev.getY();
                if (!mHasMotion) {
                    saveInitialMotion(x, y);
                }
                if (mDragState == STATE_DRAGGING) {
                    int idx = (int) (x - mLastMotionX);
                    int idy = (int) (y - mLastMotionY);
                    dragTo(mCapturedView.getLeft() + idx, mCapturedView.getTop() + idy, idx, idy);
                } else {
                    View toCapture = findTopChildUnder((int) mInitialMotionX, (int) mInitialMotionY);
                    if (checkTouchSlop(toCapture, x - mInitialMotionX, y - mInitialMotionY)) {
                        tryCaptureViewForDrag(toCapture, ev.getPointerId(0));
                    }
                }
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mDragState == STATE_DRAGGING) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    dispatchViewReleased(clampMag(mVelocityTracker.getXVelocity()), clampMag(mVelocityTracker.getYVelocity()));
                }
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragState == STATE_DRAGGING) {
                    dispatchViewReleased(0, 0);
                }
                cancel();
                break;
            default:
                break;
        }
    }

    private float clampMag(float value) {
        float absValue = Math.abs(value);
        if (absValue < mMinVelocity) {
            return 0;
        }
        if (absValue > mMaxVelocity) {
            return value > 0 ? mMaxVelocity : -mMaxVelocity;
        }
        return value;
    }

    private void dragTo(int left, int top, int dx, int dy) {
        int clampedX = left;
        int clampedY = top;
        int oldLeft = mCapturedView.getLeft();
        int oldTop = mCapturedView.getTop();
        if (dx != 0) {
            clampedX = mCallback.clampViewPositionHorizontal(mCapturedView, left, dx);
            mCapturedView.offsetLeftAndRight(clampedX - oldLeft);
        }
        if (dy != 0) {
            clampedY = mCallback.clampViewPositionVertical(mCapturedView, top, dy);
            mCapturedView.offsetTopAndBottom(clampedY - oldTop);
        }
        if (dx != 0 || dy != 0) {
            mCallback.onViewPositionChanged(mCapturedView, clampedX, clampedY, clampedX - oldLeft, clampedY - oldTop);
        }
    }
}

/*
 * Shows a drawable through a matrix that starts fitted and centred, with mCurrentZoom = 1, and is
 * then scaled by pinch or double-tap and moved by one-finger drags. Every touch goes first to a
 * ScaleGestureDetector and a GestureDetector, then to the pan code, then to any listener given to
 * setOnTouchListener. zoomBy and the pan code both change the shared mMatrix, and each change is
 * followed by fixTranslation. That call centres the picture on an axis where it is smaller than
 * the view and closes any gap on an axis where it overflows. fitImage resets the matrix whenever
 * the drawable or the view size changes.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that fits its picture and lets the user pinch or double-tap to zoom (1x to 4x) and pan
 * the zoomed picture. A touch listener set on it runs after its own gestures.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper bound for mCurrentZoom, applied in zoomBy; the lower bound is 1, the fitted picture.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Called back on a confirmed single tap (setOnClick) and on a long press; both calls are
     * skipped while no listener is set.
     */
    public interface ImageTouchListener {
        void setOnLongPress();

        void setOnClick();
    }

    /**
     * Matrix applied with setImageMatrix: it holds the fit scale times the zoom, plus the pan
     * offset.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Scale relative to the fitted picture; zoomBy keeps it between 1 and MAX_ZOOM.
     */
    private float mCurrentZoom = 1f;
    /**
     * Last pointer position, used to get each pan step; reset on touch-down and when one of two
     * fingers lifts.
     */
    private float mLastX;
    private float mLastY;
    private ImageTouchListener mListener;
    /**
     * Listener given to setOnTouchListener; it runs after this view's own handling, and its return
     * value is ignored.
     */
    private OnTouchListener mUserTouchListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.setOnClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mListener != null) {
                    mListener.setOnLongPress();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles the zoom. When zoomed in, the factor is 1/current, which
                // gives zoom 1 and a refit (current 3 → factor 1/3). At zoom 1 the factor is 2.5.
                zoomBy((mCurrentZoom > 1f ? 1f : 2.5f) / mCurrentZoom, e.getX(), e.getY());
                return true;
            }
        });
        // Calls super, because this class's own setOnTouchListener only stores the caller's
        // listener.
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScaleDetector.onTouchEvent(event);
                mGestureDetector.onTouchEvent(event);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mLastX = event.getX();
                    mLastY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    // When one of two fingers lifts, the pan reference moves to the finger that
                    // stays: index 1 if finger 0 lifted, else index 0. Without this, the next move
                    // would jump by the distance between the fingers.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(index);
                    mLastY = event.getY(index);
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mCurrentZoom > 1f && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    fixTranslation();
                }
                if (mUserTouchListener != null) {
                    mUserTouchListener.onTouch(v, event);
                }
                // Every event is consumed, so the detectors receive each gesture from its first
                // event to its last.
                return true;
            }
        });
        // ImageView applies the image matrix only with ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mUserTouchListener = listener;
    }

    public void setListener(ImageTouchListener listener) {
        mListener = listener;
    }

    public float getCurrentZoom() {
        return mCurrentZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable is fitted again, and the zoom goes back to 1.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the width and height are 0 and fitImage returns early, so the
        // first real fit happens here.
        fitImage();
    }

    /**
     * Zoom 1: the picture centred and scaled to fit the view.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Returns early when there is nothing to measure: no drawable, no view size yet, or a
        // drawable with no intrinsic size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales uniformly so that the whole picture fits, then centres it. A 200x100 image
        // in a 400x400 view is scaled by 2 to 400x200 and moved 100 px down.
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mCurrentZoom = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the target zoom to [1, 4]: current 3 with factor 2 gives 4.
        float zoom = Math.max(1f, Math.min(MAX_ZOOM, mCurrentZoom * factor));
        // Reaching 1 refits the picture instead of scaling, which also removes any pan offset.
        if (zoom == 1f) {
            fitImage();
            return;
        }
        // Scales by the ratio of new to old zoom around the focus point, so the point under the
        // fingers stays where it is: going from 2 to 3 scales by 1.5.
        mMatrix.postScale(zoom / mCurrentZoom, zoom / mCurrentZoom, focusX, focusY);
        mCurrentZoom = zoom;
        fixTranslation();
    }

    /**
     * Keeps the zoomed picture covering the view: no empty band on a side it overflows.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawable's rectangle mapped through the matrix gives the picture's bounds on screen.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(bounds);
        // A picture narrower than the view is centred: dx = (viewWidth - width) / 2 - left. A
        // wider one is pulled back so no band shows at either side. With a 400 px view and bounds
        // 50..850, dx = min(0, -50) + max(0, 400 - 850) = -50.
        float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2 - bounds.left
                : Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
        float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2 - bounds.top
                : Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}

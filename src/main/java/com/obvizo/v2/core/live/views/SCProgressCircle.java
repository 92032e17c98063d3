/*
 * Draws a fixed rim, a thinner inner ring and, while spinning, a 60-degree arc that advances 4
 * degrees per frame. initUI sets the colours and stroke widths and must run before the ring can be
 * seen. spin and stopSpinning only flip the flag and ask for a redraw; onDraw keeps the animation
 * going by scheduling the next frame for as long as the flag stays set.
 */
package com.obvizo.v2.core.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring drawn around the live play button: a rim, a lighter inner ring, and a bar that spins while
 * the stream plays.
 */
public class SCProgressCircle extends View {

    /**
     * Length of the spinning arc, in degrees.
     */
    private static final int BAR_LENGTH = 60;
    /**
     * Degrees added per frame: 360 / 4 = 90 frames per turn, about 1.4 s at one frame every 16 ms.
     */
    private static final int SPIN_SPEED = 4;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    /**
     * Stroke width in pixels, used until initUI sets it.
     */
    private int mBarWidth = 4;
    private int mProgress;
    private boolean mIsSpinning;

    public SCProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initUI(int rimColor, int secondColor, int barColor, int barWidth) {
        mBarWidth = barWidth;
        mRimPaint.setColor(rimColor);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(barWidth);
        mSecondPaint.setColor(secondColor);
        mSecondPaint.setStyle(Paint.Style.STROKE);
        // The inner ring uses half the stroke width: a width of 8 gives 4.
        mSecondPaint.setStrokeWidth(barWidth / 2f);
        mBarPaint.setColor(barColor);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(barWidth);
        invalidate();
    }

    public boolean isSpinning() {
        return mIsSpinning;
    }

    public void spin() {
        mIsSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mIsSpinning = false;
        // Resetting the angle makes the next spin start again from the top.
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke plus one pixel keeps the stroke inside the view: a width of 8 gives an
        // inset of 5.
        float inset = mBarWidth / 2f + 1;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // A 360-degree sweep draws the full rim.
        canvas.drawArc(mBounds, 360, 360, false, mRimPaint);
        // The inner ring sits 1.5 widths inside the rim's path: a width of 8 puts it 12 px in.
        float secondInset = mBarWidth * 1.5f;
        canvas.drawOval(new RectF(mBounds.left + secondInset, mBounds.top + secondInset,
                mBounds.right - secondInset, mBounds.bottom - secondInset), mSecondPaint);
        if (mIsSpinning) {
            // Canvas angle 0 points to 3 o'clock, so subtracting 90 puts progress 0 at 12 o'clock.
            canvas.drawArc(mBounds, mProgress - 90, BAR_LENGTH, false, mBarPaint);
            // The modulo keeps the angle between 0 and 356, so it never grows without bound.
            mProgress = (mProgress + SPIN_SPEED) % 360;
            // A frame about every 16 ms is roughly 60 per second; once stopSpinning clears the
            // flag, no further frame is posted and the loop ends.
            postInvalidateDelayed(16);
        }
    }
}

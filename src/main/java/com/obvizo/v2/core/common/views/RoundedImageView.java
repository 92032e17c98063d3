/*
 * Clips each draw to a rounded rectangle whose radius is computed from the current size, so the
 * rounding follows resizes.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to rounded corners. The radius is a fraction of half the smaller side: 0 keeps
 * the square, 1 gives a circle.
 */
public class RoundedImageView extends ImageView {

    private float mImageRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageRadius(float imageRadius) {
        // Clamped to 0..1, so 2 acts as 1 and -0.5 as 0.
        mImageRadius = Math.max(0f, Math.min(1f, imageRadius));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mImageRadius > 0) {
            // E.g. 0.5 on a 200x100 view gives a 25 px radius, and 1 gives 50 px, a half-circle on
            // each short side.
            float radius = mImageRadius * Math.min(getWidth(), getHeight()) / 2f;
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
            // Clipping before super.onDraw limits the image drawing but not the background, which
            // View draws before onDraw.
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}

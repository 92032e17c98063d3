/*
 * Measures the image as usual, then copies the measured width into the height while square mode is
 * on.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView as high as it is wide, unless the square size is turned off.
 */
public class SquareImageView extends ImageView {

    private boolean mSquareSizeEnabled = true;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSquareSizeEnabled(boolean squareSizeEnabled) {
        mSquareSizeEnabled = squareSizeEnabled;
        // The new mode only takes effect on the next measure pass, which this requests.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mSquareSizeEnabled) {
            // E.g. a view measured 300 px wide becomes 300 by 300, whatever the height spec or the
            // image's ratio.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}

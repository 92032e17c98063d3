package com.obvizo.v2.core.common.views.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pull-to-refresh and load-more layout of a horizontal list: pulling the list right from its
 * first item refreshes it, reaching its last item loads the next page.
 */
public class HorizontalSwipeRefreshLayout extends SwipeRefreshLayout {

    public HorizontalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getIndicatorGravity() {
        return Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }

    @Override
    protected int getLoadMoreGravity() {
        return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }

    @Override
    protected boolean canContentScrollBack(View content) {
        // -1 means towards the left, so a pull can only start while the first item is fully shown.
        return content.canScrollHorizontally(-1);
    }

    @Override
    protected float getPosition(MotionEvent event) {
        return event.getX();
    }

    @Override
    protected void setIndicatorDistance(float distance) {
        // At distance 0 the spinner sits just off the left edge (translation equals minus its
        // width), so a pull slides it in from the left. Unlike the vertical layout, there is no
        // navbar offset here.
        mRefreshIndicator.setTranslationX(distance - mRefreshIndicator.getWidth());
    }
}

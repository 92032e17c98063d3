/*
 * Builds five equal-width bars at construction and animates their vertical scale between 0.15 and
 * 1, each bar with its own period so they move out of step. start and stop work as a pair: start
 * is ignored while the bars already run, and stop cancels all animators and puts each bar back at
 * its rest height. The bars scale from their bottom edge, which onLayout sets once their heights
 * are known.
 */
package com.obvizo.v2.core.live.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of bars that bounce while the live plays and rest low when it stops.
 */
public class EqualizatorLayout extends LinearLayout {

    private static final int BARS_COUNT = 5;
    /**
     * Half-cycle length in milliseconds for each bar; the index is taken modulo the array length,
     * so bars past the fifth reuse these values.
     */
    private static final long[] DURATIONS = {420, 310, 510, 370, 460};

    private final List<View> mBars = new ArrayList<>();
    private final List<ValueAnimator> mAnimators = new ArrayList<>();
    private boolean mStarted;

    public EqualizatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < BARS_COUNT; i++) {
            View bar = new View(getContext());
            bar.setBackgroundColor(Color.WHITE);
            // Width 0 with weight 1 gives each bar an equal share of the row's width.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = params.rightMargin = 2;
            addView(bar, params);
            // Until the first layout gives a height, the pivot stays at the top.
            bar.setPivotY(0);
            bar.setScaleY(0.15f);
            mBars.add(bar);
        }
    }

    public void setColorEqualizator(int color) {
        for (View bar : mBars) {
            bar.setBackgroundColor(color);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (View bar : mBars) {
            // A bottom pivot makes the bars grow upward from the baseline; it is set again on each
            // layout because the heights can change.
            bar.setPivotY(bar.getHeight());
        }
    }

    public void start() {
        // Without this guard a second call would stack a second animator on each bar.
        if (mStarted) {
            return;
        }
        mStarted = true;
        for (int i = 0; i < mBars.size(); i++) {
            final View bar = mBars.get(i);
            ValueAnimator animator = ValueAnimator.ofFloat(0.15f, 1f);
            animator.setDuration(DURATIONS[i % DURATIONS.length]);
            // REVERSE with INFINITE makes each bar rise and fall without end: the 420 ms bar takes
            // 840 ms for one rise and fall.
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    bar.setScaleY((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
            mAnimators.add(animator);
        }
    }

    public void stop() {
        mStarted = false;
        for (ValueAnimator animator : mAnimators) {
            // Cancelling stops the updates, so the scale set below is not overwritten.
            animator.cancel();
        }
        mAnimators.clear();
        for (View bar : mBars) {
            bar.setScaleY(0.15f);
        }
    }
}

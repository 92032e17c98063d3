/*
 * Connects PagerBaseIndicatorDots to a ViewPager. setViewPager sizes the dots from the adapter's
 * count and selects the current page, then listens for page selections to move the selected dot.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Page dots following a ViewPager.
 */
public class ViewPagerIndicatorDots extends PagerBaseIndicatorDots {

    private ViewPager mViewPager;

    /**
     * A single listener instance, so that the same object can be removed from an earlier pager.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectOnDotPageSelected(position);
        }
    };

    public ViewPagerIndicatorDots(Context context) {
        super(context);
    }

    public ViewPagerIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, IndicatorDotDesignType designType, int onColor, int offColor) {
        // Detaches from the earlier pager, so that pager no longer moves these dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        setDesign(designType, onColor, offColor);
        // No adapter gives 0 dots. The count is read only here, so a later change in the adapter
        // needs another setViewPager call.
        setDotsCount(viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0);
        selectOnDotPageSelected(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(mPageChangeListener);
    }
}

/*
 * Replaces the base scroll of rows with a horizontal pager, one page per target. The adapter
 * builds each page on demand with the same cell factory and click handling as the row layout, and
 * removes pages as the pager discards them.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * A node section as a slideshow: one full-screen picture per link, swiped horizontally.
 */
public class NodeListSlideshow extends NodeListVisuels {

    public NodeListSlideshow() {
    }

    public NodeListSlideshow(String sectionId) {
        super(sectionId, false);
    }

    @Override
    protected View createCellsView() {
        // Read once and captured by the adapter, so getCount and instantiateItem always index the
        // same array.
        final String[] targets = getTargets();
        ViewPager pager = new ViewPager(getActivity());
        // Gives the pager a view id so it can save and restore its state within the view
        // hierarchy.
        pager.setId(com.obvizo.v2.R.id.multicat_pager);
        pager.setPadding(0, mUnderNavbarHeight, 0, 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return targets.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Every page is built with fullWidth true. Because this template's constructors
                // leave mIsColor false, NodeListVisuels returns its picture cell.
                View page = createTargetCell(container.getContext(), targets[position], position, true);
                setOnTargetClick(page, targets[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object handed back by instantiateItem is the page view itself, so it can be
                // removed directly, and isViewFromObject is a plain identity check.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        return pager;
    }
}

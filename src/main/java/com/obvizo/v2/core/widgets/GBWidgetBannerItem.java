package com.obvizo.v2.core.widgets;

import com.obvizo.recyclerindicator.GBRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Container item (code 20): its items are shown side by side in a horizontal list, as pages when
 * the swipe effect is PAGER_EFFECT.
 */
public class GBWidgetBannerItem extends GBWidgetItem {

    private final List<GBWidgetItem> mWidgetItemsList;
    private final boolean mDisplayPagerIndicator;
    private final GBRecyclerView.SwipeHorizontalEffect mSwipeHorizontalEffect;
    private final int mWidgetHeight;

    protected GBWidgetBannerItem(Builder builder) {
        super(builder);
        mWidgetItemsList = builder.mWidgetItemsList;
        mDisplayPagerIndicator = builder.mDisplayPagerIndicator;
        mSwipeHorizontalEffect = builder.mSwipeHorizontalEffect;
        mWidgetHeight = builder.mWidgetHeight;
    }

    public List<GBWidgetItem> getWidgetItemsList() {
        return mWidgetItemsList;
    }

    public boolean displayPagerIndicator() {
        return mDisplayPagerIndicator;
    }

    public GBRecyclerView.SwipeHorizontalEffect getSwipeHorizontalEffect() {
        return mSwipeHorizontalEffect;
    }

    /** Height of the banner in pixels, 0 to let the pages size it. */
    public int getWidgetHeight() {
        return mWidgetHeight;
    }

    public static class Builder extends GBWidgetItem.Builder<Builder> {

        private List<GBWidgetItem> mWidgetItemsList = new ArrayList<>();
        private boolean mDisplayPagerIndicator;
        private GBRecyclerView.SwipeHorizontalEffect mSwipeHorizontalEffect;
        private int mWidgetHeight;

        public Builder(String widgetId, int widgetItemType) {
            super(widgetId, widgetItemType);
        }

        public Builder setWidgetItemsList(List<GBWidgetItem> widgetItemsList) {
            mWidgetItemsList = widgetItemsList;
            return this;
        }

        public Builder setDisplayPagerIndicator(boolean displayPagerIndicator) {
            mDisplayPagerIndicator = displayPagerIndicator;
            return this;
        }

        public Builder setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect swipeHorizontalEffect) {
            mSwipeHorizontalEffect = swipeHorizontalEffect;
            return this;
        }

        public Builder setWidgetHeight(int widgetHeight) {
            mWidgetHeight = widgetHeight;
            return this;
        }

        @Override
        public GBWidgetBannerItem build() {
            return new GBWidgetBannerItem(this);
        }
    }
}

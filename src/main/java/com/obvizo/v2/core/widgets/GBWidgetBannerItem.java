/*
 * Holds a list of child widget items, a pager indicator flag, a swipe effect and a height. Values
 * are set only through the nested Builder, which writes into a single instance that build returns.
 * Unset values keep their defaults: an empty list, no pager indicator, a null effect and a height
 * of 0.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.recyclerindicator.GBRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Container item (code 20): its items are shown side by side in a horizontal list, as pages when
 * the swipe effect is PAGER_EFFECT.
 */
public class GBWidgetBannerItem extends GBWidgetItem {

    /**
     * Starts as an empty list, so the getter returns null only if the builder was given null. The
     * getter returns this list itself, so a caller's changes show in the item.
     */
    private List<GBWidgetItem> mWidgetItemsList = new ArrayList<>();
    private boolean mDisplayPagerIndicator;
    /**
     * Null until setSwipeHorizontalEffect is called.
     */
    private GBRecyclerView.SwipeHorizontalEffect mSwipeHorizontalEffect;
    private int mWidgetHeight;

    protected GBWidgetBannerItem(String widgetId, int widgetItemType) {
        super(widgetId, widgetItemType);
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

    /**
     * Extends the common builder with itself as the type argument, so the common setters return
     * this Builder and the banner setters can follow them in one chain.
     */
    public static class Builder extends GBWidgetItem.Builder<Builder> {

        private final GBWidgetBannerItem mBannerItem;

        public Builder(String widgetId, int widgetItemType) {
            // Goes through the protected constructor, which a subclass builder, such as
            // GBWidgetMapViewItem's, uses to pass its own item.
            this(new GBWidgetBannerItem(widgetId, widgetItemType));
        }

        protected Builder(GBWidgetBannerItem item) {
            super(item);
            // Kept with the banner type next to the base builder's reference to the same object,
            // so the banner setters reach banner fields without casts.
            mBannerItem = item;
        }

        public Builder setWidgetItemsList(List<GBWidgetItem> widgetItemsList) {
            // Keeps the given list reference, not a copy.
            mBannerItem.mWidgetItemsList = widgetItemsList;
            return this;
        }

        public Builder setDisplayPagerIndicator(boolean displayPagerIndicator) {
            mBannerItem.mDisplayPagerIndicator = displayPagerIndicator;
            return this;
        }

        public Builder setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect swipeHorizontalEffect) {
            mBannerItem.mSwipeHorizontalEffect = swipeHorizontalEffect;
            return this;
        }

        public Builder setWidgetHeight(int widgetHeight) {
            mBannerItem.mWidgetHeight = widgetHeight;
            return this;
        }

        @Override
        public GBWidgetBannerItem build() {
            // Returns the same instance on every call; setters called after build still change the
            // built item.
            return mBannerItem;
        }
    }
}

/*
 * Holds one navigation element plus two position flags, filled through the nested Builder. The
 * public Builder constructor creates the item, hands it to GBWidgetItem.Builder and keeps its own
 * reference. Each setter writes one field on that same object and returns the builder for
 * chaining, and build returns the object itself.
 */
package com.obvizo.v2.core.widgets.navigation.data;

import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item showing one navigation element (title, image, link) of the widget's settings.
 */
public class GBWidgetListNavigation extends GBWidgetItem {

    private GBLinkNavigationElement mGbLinkNavigation;
    private boolean mIsLastItem;
    private boolean mIsUnique;

    /**
     * Protected, so outside this class and its package an item is normally created through the
     * Builder.
     */
    protected GBWidgetListNavigation(String widgetId, int widgetItemType) {
        super(widgetId, widgetItemType);
    }

    public GBLinkNavigationElement getGbLinkNavigation() {
        return mGbLinkNavigation;
    }

    public boolean isLastItem() {
        return mIsLastItem;
    }

    public static class Builder extends GBWidgetItem.Builder<Builder> {

        private final GBWidgetListNavigation mNavigationItem;

        public Builder(String widgetId, int widgetItemType) {
            this(new GBWidgetListNavigation(widgetId, widgetItemType));
        }

        /**
         * The item is created once and given to both the superclass builder and mNavigationItem,
         * so both fill the same object.
         */
        private Builder(GBWidgetListNavigation item) {
            super(item);
            mNavigationItem = item;
        }

        public Builder setGBLinkNavigation(GBLinkNavigationElement gbLinkNavigation) {
            mNavigationItem.mGbLinkNavigation = gbLinkNavigation;
            return this;
        }

        public Builder setIsLastItem(boolean isLastItem) {
            mNavigationItem.mIsLastItem = isLastItem;
            return this;
        }

        public Builder setIsUnique(boolean isUnique) {
            mNavigationItem.mIsUnique = isUnique;
            return this;
        }

        @Override
        public GBWidgetListNavigation build() {
            // Returns the same instance on every call, so a setter called after build still
            // changes an item already handed out.
            return mNavigationItem;
        }
    }
}

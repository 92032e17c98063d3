package com.obvizo.v2.core.widgets.navigation.data;

import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Widget item showing one navigation element (title, image, link) of the widget's settings.
 */
public class GBWidgetListNavigation extends GBWidgetItem {

    private final GBLinkNavigationElement mGbLinkNavigation;
    private final boolean mIsLastItem;
    private final boolean mIsUnique;

    protected GBWidgetListNavigation(Builder builder) {
        super(builder);
        mGbLinkNavigation = builder.mGbLinkNavigation;
        mIsLastItem = builder.mIsLastItem;
        mIsUnique = builder.mIsUnique;
    }

    public GBLinkNavigationElement getGbLinkNavigation() {
        return mGbLinkNavigation;
    }

    public boolean isLastItem() {
        return mIsLastItem;
    }

    public boolean isUnique() {
        return mIsUnique;
    }

    public static class Builder extends GBWidgetItem.Builder<Builder> {

        private GBLinkNavigationElement mGbLinkNavigation;
        private boolean mIsLastItem;
        private boolean mIsUnique;

        public Builder(String widgetId, int widgetItemType) {
            super(widgetId, widgetItemType);
        }

        public Builder setGBLinkNavigation(GBLinkNavigationElement gbLinkNavigation) {
            mGbLinkNavigation = gbLinkNavigation;
            return this;
        }

        public Builder setIsLastItem(boolean isLastItem) {
            mIsLastItem = isLastItem;
            return this;
        }

        public Builder setIsUnique(boolean isUnique) {
            mIsUnique = isUnique;
            return this;
        }

        @Override
        public GBWidgetListNavigation build() {
            return new GBWidgetListNavigation(this);
        }
    }
}

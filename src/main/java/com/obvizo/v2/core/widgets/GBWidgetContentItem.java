/*
 * Carries one content item for a widget row. Its builder is self-typed like GBWidgetItem.Builder,
 * so a subclass builder keeps its own type through setItem and the common setters.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.data.models.content.GBItem;

/**
 * Widget item showing one content item (article, video, event, place, photo, sound, user...) of
 * the widget's section.
 */
public class GBWidgetContentItem extends GBWidgetItem {

    /**
     * Null until the builder's setItem is called.
     */
    private GBItem mItem;

    protected GBWidgetContentItem(String widgetId, int widgetItemType) {
        super(widgetId, widgetItemType);
    }

    public GBItem getItem() {
        return mItem;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> extends GBWidgetItem.Builder<B> {

        private final GBWidgetContentItem mContentItem;

        public Builder(String widgetId, int widgetItemType) {
            this(new GBWidgetContentItem(widgetId, widgetItemType));
        }

        /**
         * Lets a subclass builder pass its own item, which setItem and the common setters then
         * fill.
         */
        protected Builder(GBWidgetContentItem item) {
            super(item);
            mContentItem = item;
        }

        public B setItem(GBItem item) {
            mContentItem.mItem = item;
            // The unchecked cast returns this as B so chained calls keep the subclass builder
            // type.
            return (B) this;
        }

        @Override
        public GBWidgetContentItem build() {
            // Returns the same instance each call, not a copy.
            return mContentItem;
        }
    }
}

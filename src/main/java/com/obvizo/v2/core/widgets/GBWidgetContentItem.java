package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.data.models.content.GBItem;

/**
 * Widget item showing one content item (article, video, event, place, photo, sound, user...) of
 * the widget's section.
 */
public class GBWidgetContentItem extends GBWidgetItem {

    private final GBItem mItem;

    protected GBWidgetContentItem(Builder<?> builder) {
        super(builder);
        mItem = builder.mItem;
    }

    public GBItem getItem() {
        return mItem;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> extends GBWidgetItem.Builder<B> {

        private GBItem mItem;

        public Builder(String widgetId, int widgetItemType) {
            super(widgetId, widgetItemType);
        }

        public B setItem(GBItem item) {
            mItem = item;
            return (B) this;
        }

        @Override
        public GBWidgetContentItem build() {
            return new GBWidgetContentItem(this);
        }
    }
}

package com.obvizo.v2.core.widgets;

import java.util.ArrayList;
import java.util.List;

/**
 * Container item (code 74) holding every place of a map view widget.
 */
public class GBWidgetMapViewItem extends GBWidgetItem {

    private final List<GBWidgetItem> mWidgetItemsList;
    private final int mWidgetHeight;

    protected GBWidgetMapViewItem(Builder builder) {
        super(builder);
        mWidgetItemsList = builder.mWidgetItemsList;
        mWidgetHeight = builder.mWidgetHeight;
    }

    public List<GBWidgetItem> getWidgetItemsList() {
        return mWidgetItemsList;
    }

    public int getWidgetHeight() {
        return mWidgetHeight;
    }

    public static class Builder extends GBWidgetItem.Builder<Builder> {

        private List<GBWidgetItem> mWidgetItemsList = new ArrayList<>();
        private int mWidgetHeight;

        public Builder(String widgetId, int widgetItemType) {
            super(widgetId, widgetItemType);
        }

        public Builder setWidgetItemsList(List<GBWidgetItem> widgetItemsList) {
            mWidgetItemsList = widgetItemsList;
            return this;
        }

        public Builder setWidgetHeight(int widgetHeight) {
            mWidgetHeight = widgetHeight;
            return this;
        }

        @Override
        public GBWidgetMapViewItem build() {
            return new GBWidgetMapViewItem(this);
        }
    }
}

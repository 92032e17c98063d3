package com.obvizo.v2.core.widgets;

/**
 * Container item (code 74) holding every place of a map view widget, and the map's height.
 */
public class GBWidgetMapViewItem extends GBWidgetBannerItem {

    protected GBWidgetMapViewItem(String widgetId, int widgetItemType) {
        super(widgetId, widgetItemType);
    }

    public static class Builder extends GBWidgetBannerItem.Builder {

        public Builder(String widgetId, int widgetItemType) {
            // Passes its own item, so build returns a GBWidgetMapViewItem typed as a
            // GBWidgetBannerItem.
            super(new GBWidgetMapViewItem(widgetId, widgetItemType));
        }
    }
}

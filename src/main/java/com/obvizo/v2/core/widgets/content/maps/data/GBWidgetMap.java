/*
 * Widget item holding one place of a map widget as its GBMaps item. The Builder creates the item,
 * stores the place through the base builder's setItem, and build returns it typed as GBWidgetMap.
 */
package com.obvizo.v2.core.widgets.content.maps.data;

import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetContentItem;

/**
 * Widget item showing one place of a map widget.
 */
public class GBWidgetMap extends GBWidgetContentItem {

    protected GBWidgetMap(String widgetId, int widgetItemType) {
        super(widgetId, widgetItemType);
    }

    public GBMaps getPlace() {
        // The stored item must be a GBMaps for this cast to hold.
        return (GBMaps) getItem();
    }

    public static class Builder extends GBWidgetContentItem.Builder<Builder> {

        public Builder(String widgetId, int widgetItemType) {
            super(new GBWidgetMap(widgetId, widgetItemType));
        }

        public Builder setPlace(GBMaps place) {
            return setItem(place);
        }

        @Override
        public GBWidgetMap build() {
            return (GBWidgetMap) super.build();
        }
    }
}

/*
 * Widget item holding the section's live plus. The Builder creates the item, stores the live
 * through the base builder's generic setItem, and build returns it typed as GBWidgetLive.
 */
package com.obvizo.v2.core.widgets.content.live.data;

import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetContentItem;

/**
 * Widget item of a live banner: the live plus item of the widget's section.
 */
public class GBWidgetLive extends GBWidgetContentItem {

    protected GBWidgetLive(String widgetId, int widgetItemType) {
        super(widgetId, widgetItemType);
    }

    public GBLivePlus getLive() {
        // The cast needs the stored item to be a GBLivePlus, as setLive stores it.
        return (GBLivePlus) getItem();
    }

    public static class Builder extends GBWidgetContentItem.Builder<Builder> {

        public Builder(String widgetId, int widgetItemType) {
            super(new GBWidgetLive(widgetId, widgetItemType));
        }

        public Builder setLive(GBLivePlus live) {
            return setItem(live);
        }

        @Override
        public GBWidgetLive build() {
            return (GBWidgetLive) super.build();
        }
    }
}

package com.obvizo.v2.core.widgets.commerce.promo.indicator;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.commerce.catalog.indicators.GBWidgetCatalogButtonIndicator;

/**
 * Promotion button (code 87): the widget's action button, shown with the shortcut row.
 */
public class GBWidgetPromoButtonIndicator extends GBWidgetCatalogButtonIndicator {

    public GBWidgetPromoButtonIndicator(GBWidgetItem widgetItem) {
        // Same as the catalog button: it shows the action button's title.
        super(widgetItem);
    }
}

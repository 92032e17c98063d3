package com.obvizo.v2.core.widgets.commerce.search;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.search.indicators.GBWidgetSearchIndicator;

/**
 * Shop search field (code 86), shown with the search cell.
 */
public class GBWidgetCommerceSearchClassicIndicator extends GBWidgetSearchIndicator {

    public GBWidgetCommerceSearchClassicIndicator(GBWidgetItem widgetItem) {
        // Behaves exactly as the general search indicator; nothing is overridden here.
        super(widgetItem);
    }
}

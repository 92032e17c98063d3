package com.obvizo.v2.core.widgets.commerce.promo.indicator;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationShortcutsIndicator;

/**
 * Promotion button (code 87), shown with the shortcut row.
 */
public class GBWidgetPromoButtonIndicator extends GBWidgetListNavigationShortcutsIndicator {

    public GBWidgetPromoButtonIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

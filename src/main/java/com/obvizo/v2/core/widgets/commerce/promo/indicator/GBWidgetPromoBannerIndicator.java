package com.obvizo.v2.core.widgets.commerce.promo.indicator;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationVisualIndicator;

/**
 * Promotion banner (code 88), shown with the visual navigation row.
 */
public class GBWidgetPromoBannerIndicator extends GBWidgetListNavigationVisualIndicator {

    public GBWidgetPromoBannerIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

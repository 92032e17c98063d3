package com.obvizo.v2.core.widgets.commerce.catalog.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerMinimalIndicator;

/**
 * Product slideshow page (code 85), shown with the minimal banner cell.
 */
public class GBWidgetCatalogSlideshowIndicator extends GBWidgetArticleBannerMinimalIndicator {

    public GBWidgetCatalogSlideshowIndicator(GBWidgetItem widgetItem) {
        // Behaves exactly as the minimal banner indicator; each product is one slideshow page.
        super(widgetItem);
    }
}

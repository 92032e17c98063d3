package com.obvizo.v2.core.widgets.commerce.catalog.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerVisualIndicator;

/**
 * First product of a grid banner (code 84), shown with the visual banner cell.
 */
public class GBWidgetCatalogGridBannerIndicator extends GBWidgetArticleBannerVisualIndicator {

    public GBWidgetCatalogGridBannerIndicator(GBWidgetItem widgetItem) {
        // Behaves exactly as the visual banner indicator; nothing is overridden here.
        super(widgetItem);
    }
}

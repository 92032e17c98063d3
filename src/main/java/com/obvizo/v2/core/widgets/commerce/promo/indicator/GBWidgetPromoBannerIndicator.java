package com.obvizo.v2.core.widgets.commerce.promo.indicator;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerVisualIndicator;

/**
 * Promotion banner (code 88): the promoted product, shown with the visual banner cell.
 */
public class GBWidgetPromoBannerIndicator extends GBWidgetArticleBannerVisualIndicator {

    public GBWidgetPromoBannerIndicator(GBWidgetItem widgetItem) {
        // Behaves exactly as the visual banner indicator; the promoted product fills it.
        super(widgetItem);
    }
}

package com.obvizo.v2.core.widgets.content.photos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerMinimalIndicator;

/**
 * Minimal photo banner page, shown with the minimal article banner cell.
 */
public class GBWidgetPhotoBannerMinimalIndicator extends GBWidgetArticleBannerMinimalIndicator {

    /**
     * Only reuses the minimal article banner indicator, so changes there change this page too.
     */
    public GBWidgetPhotoBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

package com.obvizo.v2.core.widgets.content.photos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerVisualIndicator;

/**
 * Visual photo banner page, shown with the visual article banner cell.
 */
public class GBWidgetPhotoBannerVisualIndicator extends GBWidgetArticleBannerVisualIndicator {

    /**
     * Only reuses the visual article banner indicator, so changes there change this card too.
     */
    public GBWidgetPhotoBannerVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

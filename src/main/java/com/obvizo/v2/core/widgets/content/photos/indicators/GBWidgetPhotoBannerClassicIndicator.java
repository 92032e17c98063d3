package com.obvizo.v2.core.widgets.content.photos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerClassicIndicator;

/**
 * Classic photo banner page, shown with the classic article banner cell.
 */
public class GBWidgetPhotoBannerClassicIndicator extends GBWidgetArticleBannerClassicIndicator {

    /**
     * Only reuses the classic article banner indicator, so changes there change this page too.
     */
    public GBWidgetPhotoBannerClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

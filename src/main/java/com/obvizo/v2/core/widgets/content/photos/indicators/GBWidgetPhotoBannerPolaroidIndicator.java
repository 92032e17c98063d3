package com.obvizo.v2.core.widgets.content.photos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerPolaroidIndicator;

/**
 * Polaroid photo banner page, shown with the polaroid article banner cell.
 */
public class GBWidgetPhotoBannerPolaroidIndicator extends GBWidgetArticleBannerPolaroidIndicator {

    /**
     * Only reuses the polaroid article banner indicator, so changes there change this page too.
     */
    public GBWidgetPhotoBannerPolaroidIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

package com.obvizo.v2.core.widgets.content.videos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerPolaroidIndicator;

/**
 * Polaroid video banner page, shown with the polaroid article banner cell.
 */
public class GBWidgetVideoBannerPolaroidIndicator extends GBWidgetArticleBannerPolaroidIndicator {

    /**
     * Nothing is overridden, so a video page binds exactly like a polaroid article banner page.
     */
    public GBWidgetVideoBannerPolaroidIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

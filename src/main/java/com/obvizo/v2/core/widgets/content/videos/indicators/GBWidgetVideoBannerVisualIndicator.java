package com.obvizo.v2.core.widgets.content.videos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerVisualIndicator;

/**
 * Visual video banner page, shown with the visual article banner cell.
 */
public class GBWidgetVideoBannerVisualIndicator extends GBWidgetArticleBannerVisualIndicator {

    /**
     * Nothing is overridden, so a video page binds like a visual article banner page.
     */
    public GBWidgetVideoBannerVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

package com.obvizo.v2.core.widgets.content.videos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerClassicIndicator;

/**
 * Classic video banner page, shown with the classic article banner cell.
 */
public class GBWidgetVideoBannerClassicIndicator extends GBWidgetArticleBannerClassicIndicator {

    /**
     * Nothing is overridden, so a video page binds exactly like a classic article banner page.
     */
    public GBWidgetVideoBannerClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

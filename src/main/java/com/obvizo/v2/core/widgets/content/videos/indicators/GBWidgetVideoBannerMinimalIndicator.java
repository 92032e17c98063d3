package com.obvizo.v2.core.widgets.content.videos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerMinimalIndicator;

/**
 * Minimal video banner page, shown with the minimal article banner cell.
 */
public class GBWidgetVideoBannerMinimalIndicator extends GBWidgetArticleBannerMinimalIndicator {

    /**
     * Nothing is overridden, so a video page binds exactly like a minimal article banner page.
     */
    public GBWidgetVideoBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

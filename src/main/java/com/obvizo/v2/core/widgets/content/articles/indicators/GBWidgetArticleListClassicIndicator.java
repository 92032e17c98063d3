package com.obvizo.v2.core.widgets.content.articles.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListClassicIndicator;

/**
 * Classic article row (code 2), shown with the classic list cell.
 */
public class GBWidgetArticleListClassicIndicator extends GBWidgetVideoListClassicIndicator {

    /**
     * Article rows reuse the video classic indicator as is: same cell, same binding.
     */
    public GBWidgetArticleListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

package com.obvizo.v2.core.widgets.content.articles.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListVisualIndicator;

/**
 * Visual article row (code 3), shown with the visual list cell.
 */
public class GBWidgetArticleListVisualIndicator extends GBWidgetVideoListVisualIndicator {

    /**
     * Article rows reuse the video visual indicator as is: same cell, same binding.
     */
    public GBWidgetArticleListVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

package com.obvizo.v2.core.widgets.content.podcast.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListVisualIndicator;

/**
 * Big first sound row (code 8), shown with the visual list cell.
 */
public class GBWidgetPodcastListUneIndicator extends GBWidgetVideoListVisualIndicator {

    /**
     * Nothing is overridden, so the big sound row binds like the visual video row.
     */
    public GBWidgetPodcastListUneIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

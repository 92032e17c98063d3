package com.obvizo.v2.core.widgets.content.podcast.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListClassicIndicator;

/**
 * Classic sound row (code 9), shown with the classic list cell.
 */
public class GBWidgetPodcastListClassicIndicator extends GBWidgetVideoListClassicIndicator {

    /**
     * Nothing is overridden, so a sound row binds exactly like a video row, duration included.
     */
    public GBWidgetPodcastListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

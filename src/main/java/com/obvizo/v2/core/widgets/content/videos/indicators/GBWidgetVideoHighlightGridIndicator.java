package com.obvizo.v2.core.widgets.content.videos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastHighlightGridIndicator;

/**
 * Video highlight tile (codes 61 and 62), shown with the sound highlight tile and its play button.
 */
public class GBWidgetVideoHighlightGridIndicator extends GBWidgetPodcastHighlightGridIndicator {

    /**
     * Grid tile, or the big tile of an "une" grid.
     */
    public enum VideoHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    public GBWidgetVideoHighlightGridIndicator(GBWidgetItem widgetItem, VideoHighlightGridType type) {
        // valueOf by name means every VideoHighlightGridType constant needs a
        // PodcastHighlightGridType of the same name, or it throws IllegalArgumentException.
        super(widgetItem, PodcastHighlightGridType.valueOf(type.name()));
    }
}

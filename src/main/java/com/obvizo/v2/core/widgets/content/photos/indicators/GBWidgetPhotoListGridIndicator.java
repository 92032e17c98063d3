package com.obvizo.v2.core.widgets.content.photos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * Photo grid tile (code 7), three per row: the highlight tile.
 */
public class GBWidgetPhotoListGridIndicator extends GBWidgetPhotoHighlightGridIndicator {

    public GBWidgetPhotoListGridIndicator(GBWidgetItem widgetItem) {
        // Always GRID_CELL; the three-per-row layout comes from the loader's 1/3 span.
        super(widgetItem, PhotoHighlightGridType.GRID_CELL);
    }
}

/*
 * Product tile row that reuses the photo highlight grid indicator in its GRID_CELL form, so
 * products share that tile's layout and binding.
 */
package com.obvizo.v2.core.widgets.commerce.catalog.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoHighlightGridIndicator;

/**
 * Product tile (code 80), shown with the highlight tile cell.
 */
public class GBWidgetCatalogGridIndicator extends GBWidgetPhotoHighlightGridIndicator {

    public GBWidgetCatalogGridIndicator(GBWidgetItem widgetItem) {
        super(widgetItem, PhotoHighlightGridType.GRID_CELL);
    }
}

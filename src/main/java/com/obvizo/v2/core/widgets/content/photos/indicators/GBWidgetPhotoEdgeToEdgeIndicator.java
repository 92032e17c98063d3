package com.obvizo.v2.core.widgets.content.photos.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListVisualIndicator;

/**
 * Full-width photo (code 6), shown with the visual list cell.
 */
public class GBWidgetPhotoEdgeToEdgeIndicator extends GBWidgetVideoListVisualIndicator {

    /**
     * Reuses the visual video list indicator, so its cell and binding apply to photos too.
     */
    public GBWidgetPhotoEdgeToEdgeIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

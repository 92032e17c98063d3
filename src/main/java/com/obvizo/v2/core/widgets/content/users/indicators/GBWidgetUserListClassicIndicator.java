package com.obvizo.v2.core.widgets.content.users.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListClassicIndicator;

/**
 * User row (code 29): photo and name, shown with the classic list cell.
 */
public class GBWidgetUserListClassicIndicator extends GBWidgetVideoListClassicIndicator {

    /**
     * Nothing is overridden, so a user row binds like a video row, with the duration hidden when
     * empty.
     */
    public GBWidgetUserListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}

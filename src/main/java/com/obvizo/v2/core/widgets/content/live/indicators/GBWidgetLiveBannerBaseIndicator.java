package com.obvizo.v2.core.widgets.content.live.indicators;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;

/**
 * Base of the live banners: a live is on while it has a stream.
 */
public abstract class GBWidgetLiveBannerBaseIndicator extends WidgetBaseIndicator {

    public GBWidgetLiveBannerBaseIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    protected boolean checkIfLiveIsOn() {
        // Any stream URL that passes Utils.isStringValid counts as on. This choice decides the
        // subtitle and images of the banner.
        return Utils.isStringValid(((GBWidgetLive) widgetItem).getLive().getStreamUrl());
    }
}

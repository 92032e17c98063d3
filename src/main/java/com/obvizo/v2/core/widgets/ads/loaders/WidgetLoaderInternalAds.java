/*
 * Ad slot loader for the app's own campaign. It keeps all of the shared ads loader's behaviour and
 * passes the context, widget id and listener straight through.
 */
package com.obvizo.v2.core.widgets.ads.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderAds;

/**
 * Ad slot of the app's own campaign.
 */
public class WidgetLoaderInternalAds extends WidgetLoaderAds {

    public WidgetLoaderInternalAds(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }
}

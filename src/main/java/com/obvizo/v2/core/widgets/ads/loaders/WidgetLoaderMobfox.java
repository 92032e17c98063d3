/*
 * Ad slot loader for this network. It keeps the shared ads loader's behaviour and passes the
 * context, widget id and listener straight through.
 */
package com.obvizo.v2.core.widgets.ads.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderAds;

/**
 * Ad slot of Mobfox.
 */
public class WidgetLoaderMobfox extends WidgetLoaderAds {

    public WidgetLoaderMobfox(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }
}

/*
 * Ad slot loader for this network that adds nothing to the shared ads loader, handing it the
 * context, widget id and listener unchanged.
 */
package com.obvizo.v2.core.widgets.ads.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderAds;

/**
 * Ad slot of AdMob.
 */
public class WidgetLoaderAdmob extends WidgetLoaderAds {

    public WidgetLoaderAdmob(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }
}

package com.obvizo.v2.core.widgets;

import android.content.Context;

/**
 * Base of the ad widget loaders: one ad slot (code 75), which the ad banner manager fills.
 */
public abstract class WidgetLoaderAds extends WidgetLoader {

    public WidgetLoaderAds(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // Every ad widget is one cell of code 75, built by the base buildGBWidgetItems.
        super(context, widgetId, listener, 75);
    }
}

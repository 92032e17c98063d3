package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * List of the section's places, one visual row each.
 */
public class WidgetLoaderMapListVisual extends WidgetLoaderMapBase {

    public WidgetLoaderMapListVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // Item type 19 for each row; no span or banner flag is set.
        super(context, widgetId, listener, 19);
    }
}

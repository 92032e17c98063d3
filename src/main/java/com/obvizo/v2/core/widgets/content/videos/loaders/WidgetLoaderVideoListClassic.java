/*
 * Only passes the value 12 to WidgetLoaderContent and changes no inherited field, so every other
 * setting keeps its superclass default.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's videos, one classic row each.
 */
public class WidgetLoaderVideoListClassic extends WidgetLoaderContent {

    public WidgetLoaderVideoListClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 12);
    }
}

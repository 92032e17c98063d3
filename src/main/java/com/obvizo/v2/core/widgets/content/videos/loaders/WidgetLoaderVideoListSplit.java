/*
 * Only passes the value 14 to WidgetLoaderContent and changes no inherited field, so every other
 * setting keeps the superclass default.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's videos as split cards.
 */
public class WidgetLoaderVideoListSplit extends WidgetLoaderContent {

    public WidgetLoaderVideoListSplit(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 14);
    }
}

/*
 * Only passes the value 15 to WidgetLoaderContent and changes no inherited field, so every other
 * setting keeps the superclass default.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's videos as cards.
 */
public class WidgetLoaderVideoListCard extends WidgetLoaderContent {

    public WidgetLoaderVideoListCard(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 15);
    }
}

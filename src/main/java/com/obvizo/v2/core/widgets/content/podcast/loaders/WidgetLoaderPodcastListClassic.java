/*
 * Only passes the value 9 to WidgetLoaderContent and changes no inherited field, so every other
 * setting keeps its superclass default.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's sounds, one classic row each.
 */
public class WidgetLoaderPodcastListClassic extends WidgetLoaderContent {

    public WidgetLoaderPodcastListClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 9);
    }
}

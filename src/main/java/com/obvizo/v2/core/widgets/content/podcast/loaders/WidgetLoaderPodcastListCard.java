/*
 * Only passes the value 11 to WidgetLoaderContent and changes no inherited field, so every other
 * setting keeps the superclass default.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's sounds as cards.
 */
public class WidgetLoaderPodcastListCard extends WidgetLoaderContent {

    public WidgetLoaderPodcastListCard(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 11);
    }
}

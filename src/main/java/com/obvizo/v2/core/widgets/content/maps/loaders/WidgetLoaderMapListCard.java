/*
 * Sets up a card list loader for map places. It passes only 17 as the item type and keeps the base
 * class's map detail intent.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * List of the section's places as cards.
 */
public class WidgetLoaderMapListCard extends WidgetLoaderMapBase {

    public WidgetLoaderMapListCard(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 17);
    }
}

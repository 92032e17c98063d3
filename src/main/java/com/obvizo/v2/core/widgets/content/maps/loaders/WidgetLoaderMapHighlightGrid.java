/*
 * Sets up a map highlight grid loader with 63 as the item type, half-width spans and 51 as the
 * static highlight item type.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Highlight grid of the section's places, two per row.
 */
public class WidgetLoaderMapHighlightGrid extends WidgetLoaderMapBase {

    public WidgetLoaderMapHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 63);
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 51;
        // The first span matches the others, so the first place sits in the grid like the rest;
        // the une grid variant sets mFirstItemType instead.
        mFirstSpanWidth = 0.5f;
    }
}

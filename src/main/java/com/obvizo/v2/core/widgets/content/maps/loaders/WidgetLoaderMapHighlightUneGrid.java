package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Highlight grid of the section's places: the first one full width, then two per row.
 */
public class WidgetLoaderMapHighlightUneGrid extends WidgetLoaderMapBase {

    public WidgetLoaderMapHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 63);
        // The first item takes the full width, the next ones two per row.
        mFirstItemType = 64;
        // After the full-width first item, each cell takes 0.5 width. The highlight type is 52,
        // not the grid's 51.
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 52;
    }
}

/*
 * Sets up a photo highlight grid loader with 55 as the item type, half-width spans and 51 as the
 * static highlight item type.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Highlight grid of the section's photos, two per row.
 */
public class WidgetLoaderPhotosHighlightGrid extends WidgetLoaderContent {

    public WidgetLoaderPhotosHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 55);
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 51;
        // The first span gets the same width as the others, so the first photo stays in the grid;
        // the une grid variant instead gives its first item type 56.
        mFirstSpanWidth = 0.5f;
    }
}

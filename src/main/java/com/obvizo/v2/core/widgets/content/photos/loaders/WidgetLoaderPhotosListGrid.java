/*
 * Sets up a photo grid loader with 7 as the item type, giving the first span and every later span
 * a third of the width.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Grid of the section's photos, three per row.
 */
public class WidgetLoaderPhotosListGrid extends WidgetLoaderContent {

    public WidgetLoaderPhotosListGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 7);
        // The 1f keeps the division in float; the integer division 1 / 3 would give 0.
        mSpanWidth = 1f / 3;
        mFirstSpanWidth = 1f / 3;
    }
}

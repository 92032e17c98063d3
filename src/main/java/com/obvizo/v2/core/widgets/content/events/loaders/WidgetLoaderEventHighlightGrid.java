/*
 * Configures the event highlight grid with item type 57, half-width spans and static highlight
 * type 51.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Highlight grid of the section's events, two per row.
 */
public class WidgetLoaderEventHighlightGrid extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 57);
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 51;
        // The first item is also given half width, and no separate first item type is set.
        mFirstSpanWidth = 0.5f;
    }
}

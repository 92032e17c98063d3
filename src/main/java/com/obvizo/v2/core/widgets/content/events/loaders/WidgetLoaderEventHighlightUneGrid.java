package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Highlight grid of the section's events: the first one full width, then two per row.
 */
public class WidgetLoaderEventHighlightUneGrid extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // 57 stays the tile of every item after the first.
        super(context, widgetId, listener, 57);
        // The first item takes the full width, the next ones two per row.
        mFirstItemType = 58;
        // 0.5 of the width gives two tiles per row after the first.
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 52;
    }
}

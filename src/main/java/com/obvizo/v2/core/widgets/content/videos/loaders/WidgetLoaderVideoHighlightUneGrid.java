package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Highlight grid of the section's videos: the first one full width, then two per row.
 */
public class WidgetLoaderVideoHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderVideoHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 61);
        // The first item takes the full width, the next ones two per row.
        mFirstItemType = 62;
        // No mFirstSpanWidth here. The first item uses type 62 instead, and 52 differs from the
        // plain grid's 51.
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 52;
    }
}

/*
 * Configures WidgetLoaderContent only through its constructor. It passes 61, sets mSpanWidth and
 * mFirstSpanWidth both to 0.5f, so the first item gets the same width value as the rest, and sets
 * mStaticHighlightItemType to 51.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Highlight grid of the section's videos, two per row.
 */
public class WidgetLoaderVideoHighlightGrid extends WidgetLoaderContent {

    public WidgetLoaderVideoHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 61);
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 51;
        mFirstSpanWidth = 0.5f;
    }
}

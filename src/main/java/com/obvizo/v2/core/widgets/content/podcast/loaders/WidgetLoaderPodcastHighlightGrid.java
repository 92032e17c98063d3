/*
 * Configures WidgetLoaderContent only through its constructor. It passes 53, sets mSpanWidth and
 * mFirstSpanWidth both to 0.5f, so the first item gets the same width value as the rest, and sets
 * mStaticHighlightItemType to 51.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Highlight grid of the section's sounds, two per row.
 */
public class WidgetLoaderPodcastHighlightGrid extends WidgetLoaderContent {

    public WidgetLoaderPodcastHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 53);
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 51;
        mFirstSpanWidth = 0.5f;
    }
}

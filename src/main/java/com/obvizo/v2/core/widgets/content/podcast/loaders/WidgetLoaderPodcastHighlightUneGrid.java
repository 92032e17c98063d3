package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Highlight grid of the section's sounds: the first one full width, then two per row.
 */
public class WidgetLoaderPodcastHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderPodcastHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 53);
        // The first item takes the full width, the next ones two per row.
        mFirstItemType = 54;
        // No mFirstSpanWidth here. The first item gets its own type 54 instead, and 52 differs
        // from the plain grid's 51.
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 52;
    }
}

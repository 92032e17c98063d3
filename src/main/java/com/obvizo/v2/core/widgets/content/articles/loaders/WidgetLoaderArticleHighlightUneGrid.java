package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Highlight grid of the section's articles: the first one full width, then two per row.
 */
public class WidgetLoaderArticleHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderArticleHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // Code 59 is for the tiles after the first. No first span width is set here, unlike the
        // plain grid.
        super(context, widgetId, listener, 59);
        // The first item takes the full width, the next ones two per row.
        mFirstItemType = 60;
        mSpanWidth = 0.5f;
        // This is 52 here and 51 in the plain grid.
        mStaticHighlightItemType = 52;
    }
}

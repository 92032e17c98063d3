/*
 * Sets up a content loader for the article highlight grid, passing 59, a span width of 0.5 for
 * every item including the first, and 51 as static highlight item type.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Highlight grid of the section's articles, two per row.
 */
public class WidgetLoaderArticleHighlightGrid extends WidgetLoaderContent {

    public WidgetLoaderArticleHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 59);
        mSpanWidth = 0.5f;
        mStaticHighlightItemType = 51;
        mFirstSpanWidth = 0.5f;
    }
}

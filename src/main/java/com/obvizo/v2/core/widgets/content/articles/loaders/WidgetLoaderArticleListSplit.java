/*
 * Sets up a content loader for split article cards, passing 4 to WidgetLoaderContent with no other
 * setting changed; the card list loader differs only by passing 5.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's articles as split cards.
 */
public class WidgetLoaderArticleListSplit extends WidgetLoaderContent {

    public WidgetLoaderArticleListSplit(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 4);
    }
}

/*
 * Sets up a content loader for article cards, passing 5 to WidgetLoaderContent and keeping every
 * other setting as the base class leaves it.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * List of the section's articles as cards.
 */
public class WidgetLoaderArticleListCard extends WidgetLoaderContent {

    public WidgetLoaderArticleListCard(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 5);
    }
}

/*
 * Sets up a content loader for the visual article banner, passing 22 and turning on banner mode
 * only, as the classic banner loader does.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Horizontal banner of the section's articles, visual cards.
 */
public class WidgetLoaderArticleBannerVisual extends WidgetLoaderContent {

    public WidgetLoaderArticleBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 22);
        mBanner = true;
    }
}

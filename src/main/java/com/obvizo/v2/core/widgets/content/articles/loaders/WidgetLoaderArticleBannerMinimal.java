/*
 * Sets up a content loader for the minimal article banner, passing 23 and turning on both banner
 * mode and the pager flag, which the classic banner loader leaves alone.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Paged banner of the section's articles, one full-width page each.
 */
public class WidgetLoaderArticleBannerMinimal extends WidgetLoaderContent {

    public WidgetLoaderArticleBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 23);
        mBanner = true;
        mBannerPager = true;
    }
}

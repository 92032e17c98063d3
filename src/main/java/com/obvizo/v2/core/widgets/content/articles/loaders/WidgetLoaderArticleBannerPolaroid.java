/*
 * Sets up a content loader for the polaroid article banner, passing 24 and turning on the banner
 * and pager flags, set after the super constructor so they overwrite its values.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Paged banner of the section's articles, one polaroid page each.
 */
public class WidgetLoaderArticleBannerPolaroid extends WidgetLoaderContent {

    public WidgetLoaderArticleBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 24);
        mBanner = true;
        mBannerPager = true;
    }
}

/*
 * Configures WidgetLoaderContent only through its constructor. It passes the value 43 and sets
 * both inherited flags, mBanner and mBannerPager; the superclass does all the loading.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Paged banner of the section's sounds, one full-width page each.
 */
public class WidgetLoaderPodcastBannerMinimal extends WidgetLoaderContent {

    public WidgetLoaderPodcastBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 43);
        mBanner = true;
        mBannerPager = true;
    }
}

/*
 * Configures WidgetLoaderContent only through its constructor. It passes the value 45 and sets
 * mBanner alone, so mBannerPager keeps the superclass default.
 */
package com.obvizo.v2.core.widgets.content.podcast.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Horizontal banner of the section's sounds, visual cards.
 */
public class WidgetLoaderPodcastBannerVisual extends WidgetLoaderContent {

    public WidgetLoaderPodcastBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 45);
        mBanner = true;
    }
}

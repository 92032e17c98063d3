/*
 * Configures WidgetLoaderContent only through its constructor. It passes the value 35 and sets
 * both inherited flags, mBanner and mBannerPager; the superclass does all the loading.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Paged banner of the section's videos, one full-width page each.
 */
public class WidgetLoaderVideoBannerMinimal extends WidgetLoaderContent {

    public WidgetLoaderVideoBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 35);
        mBanner = true;
        mBannerPager = true;
    }
}

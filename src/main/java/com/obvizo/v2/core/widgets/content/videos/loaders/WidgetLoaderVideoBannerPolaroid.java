/*
 * Configures WidgetLoaderContent only through its constructor. It passes the value 36 and sets
 * both inherited flags, mBanner and mBannerPager; the superclass does all the loading.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Paged banner of the section's videos, one polaroid page each.
 */
public class WidgetLoaderVideoBannerPolaroid extends WidgetLoaderContent {

    public WidgetLoaderVideoBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 36);
        mBanner = true;
        mBannerPager = true;
    }
}

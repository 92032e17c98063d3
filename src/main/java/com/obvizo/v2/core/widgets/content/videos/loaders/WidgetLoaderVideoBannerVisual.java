/*
 * Configures WidgetLoaderContent only through its constructor. It passes the value 37 and sets
 * mBanner alone, leaving mBannerPager at the superclass default.
 */
package com.obvizo.v2.core.widgets.content.videos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Horizontal banner of the section's videos, visual cards.
 */
public class WidgetLoaderVideoBannerVisual extends WidgetLoaderContent {

    public WidgetLoaderVideoBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 37);
        mBanner = true;
    }
}

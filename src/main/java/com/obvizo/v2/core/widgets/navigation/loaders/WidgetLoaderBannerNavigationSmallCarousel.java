/*
 * Sets up the small-card navigation carousel: code 71, marked as a banner.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;

/**
 * Carousel of the navigation elements, small cards side by side.
 */
public class WidgetLoaderBannerNavigationSmallCarousel extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationSmallCarousel(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // The big carousel uses code 72 instead; apart from that, the two loaders are the same.
        super(context, widgetId, listener, 71);
        // Set after the base constructor has run, like the banner flag in the other loaders.
        mBanner = true;
    }
}

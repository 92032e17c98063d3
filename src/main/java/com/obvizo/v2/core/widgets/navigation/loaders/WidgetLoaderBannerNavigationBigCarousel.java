/*
 * Sets up the big-card navigation carousel by giving the base navigation loader the code 72 and
 * marking it as a banner.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;

/**
 * Carousel of the navigation elements, big cards side by side.
 */
public class WidgetLoaderBannerNavigationBigCarousel extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationBigCarousel(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // The base loader gets the code 72; the small carousel differs only in using 71.
        super(context, widgetId, listener, 72);
        // Set after super returns, so the base constructor itself still sees the value it started
        // with.
        mBanner = true;
    }
}

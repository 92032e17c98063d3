package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Paged banner of the section's places, one full-width page each.
 */
public class WidgetLoaderMapBannerMinimal extends WidgetLoaderMapBase {

    public WidgetLoaderMapBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 49);
        mBanner = true;
        // Paging on top of the banner flag, so one place fills each page; item type 49.
        mBannerPager = true;
    }
}

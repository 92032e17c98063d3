package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Paged banner of the section's places, one polaroid page each.
 */
public class WidgetLoaderMapBannerPolaroid extends WidgetLoaderMapBase {

    public WidgetLoaderMapBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 50);
        mBanner = true;
        // Paging on top of the banner flag, so one place fills each page; item type 50.
        mBannerPager = true;
    }
}

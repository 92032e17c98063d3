/*
 * Sets up a horizontal map banner loader with 48 as the item type. It sets mBanner but not
 * mBannerPager, which the paged map banners set as well.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Horizontal banner of the section's places, visual cards.
 */
public class WidgetLoaderMapBannerVisual extends WidgetLoaderMapBase {

    public WidgetLoaderMapBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 48);
        mBanner = true;
    }
}

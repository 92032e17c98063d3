/*
 * Catalog loader that publishes products as slideshow pages, code 85. Because it is marked as a
 * paging banner, the base class never appends the button.
 */
package com.obvizo.v2.core.widgets.commerce.catalog.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Slideshow of the collection's products, one page each.
 */
public class WidgetLoaderCatalogSlideshow extends WidgetLoaderCatalogBase {

    public WidgetLoaderCatalogSlideshow(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 85);
        mBanner = true;
        mBannerPager = true;
    }
}

/*
 * Sets up a paged photo banner loader with 31 as the item type, setting both mBanner and
 * mBannerPager.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Paged banner of the section's photos, one polaroid page each.
 */
public class WidgetLoaderPhotosBannerPolaroid extends WidgetLoaderContent {

    public WidgetLoaderPhotosBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 31);
        mBanner = true;
        // The classic and visual banners set only mBanner, so they are not paged.
        mBannerPager = true;
    }
}

/*
 * Sets up a paged photo banner loader with 30 as the item type, setting both mBanner and
 * mBannerPager.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Paged banner of the section's photos, one full-width page each.
 */
public class WidgetLoaderPhotosBannerMinimal extends WidgetLoaderContent {

    public WidgetLoaderPhotosBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 30);
        mBanner = true;
        // The classic and visual photo banners leave mBannerPager unset, and that flag is the
        // difference between them and this one.
        mBannerPager = true;
    }
}

/*
 * Sets up a horizontal photo banner loader with 32 as the item type. It sets mBanner alone, while
 * the paged photo banners also set mBannerPager.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Horizontal banner of the section's photos, classic cells.
 */
public class WidgetLoaderPhotosBannerClassic extends WidgetLoaderContent {

    public WidgetLoaderPhotosBannerClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 32);
        mBanner = true;
    }
}

/*
 * Sets up a horizontal photo banner loader with 33 as the item type. It sets mBanner without
 * mBannerPager, unlike the paged minimal and polaroid banners.
 */
package com.obvizo.v2.core.widgets.content.photos.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Horizontal banner of the section's photos, visual cards.
 */
public class WidgetLoaderPhotosBannerVisual extends WidgetLoaderContent {

    public WidgetLoaderPhotosBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 33);
        mBanner = true;
    }
}

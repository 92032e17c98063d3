/*
 * Configures the visual event banner: the base event loader gets item type 38, and the banner flag
 * is set.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Horizontal banner of the section's events, visual cards.
 */
public class WidgetLoaderEventBannerVisual extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 38);
        // mBannerPager is not set here, unlike the paged banners.
        mBanner = true;
    }
}

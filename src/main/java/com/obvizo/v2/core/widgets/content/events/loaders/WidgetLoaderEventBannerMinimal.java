package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Paged banner of the section's events, one full-width page each.
 */
public class WidgetLoaderEventBannerMinimal extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // 39 is the code of the minimal event banner page.
        super(context, widgetId, listener, 39);
        // The pager flag on top of the banner flag shows one page per event.
        mBanner = true;
        mBannerPager = true;
    }
}

package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;

/**
 * Paged banner of the section's events, one polaroid page each.
 */
public class WidgetLoaderEventBannerPolaroid extends BaseWidgetLoaderEvent {

    public WidgetLoaderEventBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // 40 is the code of the polaroid event banner page.
        super(context, widgetId, listener, 40);
        // The pager flag on top of the banner flag shows one page per event.
        mBanner = true;
        mBannerPager = true;
    }
}

/*
 * Configures WidgetLoaderContent only through its constructor. It passes the value 47 and sets
 * mBanner alone, leaving mBannerPager at the superclass default.
 */
package com.obvizo.v2.core.widgets.content.users.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Horizontal banner of the section's users, rounded avatars.
 */
public class WidgetLoaderUserBannerClassicRounded extends WidgetLoaderContent {

    public WidgetLoaderUserBannerClassicRounded(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 47);
        mBanner = true;
    }
}

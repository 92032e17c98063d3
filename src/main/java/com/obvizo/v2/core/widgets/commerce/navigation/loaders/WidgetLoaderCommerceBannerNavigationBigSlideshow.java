package com.obvizo.v2.core.widgets.commerce.navigation.loaders;

import android.content.Context;

import com.obvizo.siga.R;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;

/**
 * Big slideshow of the shop's entries (the items of the widget's section, such as its collections),
 * one page (code 94) each; a tap opens the entry.
 */
public class WidgetLoaderCommerceBannerNavigationBigSlideshow extends WidgetLoaderContent {

    public WidgetLoaderCommerceBannerNavigationBigSlideshow(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener, 94);
        mBanner = true;
        mBannerPager = true;
        // Page height comes from a dimension resource, read once in pixels when the loader is
        // built.
        mBannerHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_big_slideshow_height);
    }
}

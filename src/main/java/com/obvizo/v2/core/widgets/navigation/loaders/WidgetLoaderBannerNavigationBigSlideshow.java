/*
 * Sets up the big navigation slideshow: code 70, shown as a paged banner whose height comes from a
 * dimension resource.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;

import com.obvizo.siga.R;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;

/**
 * Slideshow of the navigation elements, one big full-width page each.
 */
public class WidgetLoaderBannerNavigationBigSlideshow extends WidgetLoaderNavigation {

    public WidgetLoaderBannerNavigationBigSlideshow(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        // Uses code 70, the code the slideshow indicator's comment gives for the big slide.
        super(context, widgetId, listener, 70);
        mBanner = true;
        // Pages are set as a pager on top of the banner flag; the carousels set only the banner
        // flag.
        mBannerPager = true;
        // getDimensionPixelSize turns the dimension into whole pixels for the running screen
        // density.
        mBannerHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_banner_navigation_big_slideshow_height);
    }
}

package com.obvizo.v2.core.widgets.commerce.navigation.loaders;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationBigSlideshow;

/**
 * Big slideshow of the shop's navigation elements (pages of code 94).
 */
public class WidgetLoaderCommerceBannerNavigationBigSlideshow extends WidgetLoaderBannerNavigationBigSlideshow {

    public WidgetLoaderCommerceBannerNavigationBigSlideshow(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
        mItemType = 94;
        mFirstItemType = 94;
    }
}

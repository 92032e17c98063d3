package com.obvizo.v2.core.widgets.commerce.navigation.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationSlideshowIndicator;

/**
 * Page of the shop's navigation slideshow (code 94), shown with the navigation slideshow cell.
 */
public class GBWidgetCommerceBannerNavigationSlideshowIndicator extends GBWidgetBannerNavigationSlideshowIndicator {

    public enum TypeView {
        BIG_SLIDE
    }

    public GBWidgetCommerceBannerNavigationSlideshowIndicator(GBWidgetItem widgetItem, TypeView typeView) {
        super(widgetItem, GBWidgetBannerNavigationSlideshowIndicator.TypeView.BIG_SLIDE);
    }
}

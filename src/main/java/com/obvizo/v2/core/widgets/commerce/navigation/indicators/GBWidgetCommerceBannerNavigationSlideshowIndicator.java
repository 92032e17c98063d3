package com.obvizo.v2.core.widgets.commerce.navigation.indicators;

import android.view.View;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationSlideshowIndicator;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;

/**
 * Page of the shop's slideshow (code 94): an entry of the section, shown as a page of the big
 * navigation slideshow.
 */
public class GBWidgetCommerceBannerNavigationSlideshowIndicator extends GBWidgetBannerNavigationSlideshowIndicator {

    /**
     * Page of the big slideshow.
     */
    public enum TypeView {
        BIG_SLIDE
    }

    public GBWidgetCommerceBannerNavigationSlideshowIndicator(GBWidgetItem widgetItem, TypeView type) {
        // Maps by name: each constant here must exist in the parent's TypeView, or valueOf throws
        // IllegalArgumentException.
        super(widgetItem, GBWidgetBannerNavigationSlideshowIndicator.TypeView.valueOf(type.name()));
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WBannerNavigationSlideshowCell cell = (WBannerNavigationSlideshowCell) view;
        bindItem(cell.getViewTextTitle(), cell.getViewTextDescription(), cell.getViewImageBackground(), uiParameters);
        // The page's button runs the item's own click listener.
        cell.getViewButton().setOnClickListener(widgetItem.getClickListener());
    }
}

/*
 * Supplies the page cell of a navigation slideshow: it builds the cell view, applies the cell's UI
 * parameters to it, and binds the navigation element's title, description, background image and
 * button into it.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetNavigationBaseIndicator;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;

/**
 * Slideshow page of a navigation element (codes 69 and 70).
 */
public class GBWidgetBannerNavigationSlideshowIndicator extends WidgetNavigationBaseIndicator {

    /**
     * Page of the small or of the big slideshow.
     */
    public enum TypeView {
        SMALL_SLIDE,
        BIG_SLIDE
    }

    public GBWidgetBannerNavigationSlideshowIndicator(GBWidgetItem widgetItem, TypeView type) {
        // The TypeView chosen by the caller goes to the base unchanged, with 0 as the third
        // argument, whereas the grid indicators pass no type and 2.
        super(widgetItem, type, 0);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // Each call builds a new cell; its look is applied later, in initCell.
        return new WBannerNavigationSlideshowCell(context);
    }

    /**
     * Both casts need the holder's view to come from getViewCell and the parameters to be the
     * slideshow cell's own type, as getUIParameters builds them; any other type throws
     * ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WBannerNavigationSlideshowCell) holder.itemView).initUI((WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WBannerNavigationSlideshowCell cell = (WBannerNavigationSlideshowCell) view;
        // The base bindElement gets the views in the order title, second text, image, button, the
        // same order every navigation indicator here uses.
        bindElement(cell.getViewTextTitle(), cell.getViewTextDescription(), cell.getViewImageBackground(), cell.getViewButton());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Builds fresh parameters on each call, keyed by the section id and this widget's id.
        return new WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

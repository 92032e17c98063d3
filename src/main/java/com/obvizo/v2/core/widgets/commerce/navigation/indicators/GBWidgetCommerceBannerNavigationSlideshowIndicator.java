package com.obvizo.v2.core.widgets.commerce.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;

/**
 * Page of the shop's slideshow (code 94): an entry of the section, shown with the navigation slideshow cell.
 */
public class GBWidgetCommerceBannerNavigationSlideshowIndicator extends WidgetContentBaseIndicator {

    /**
     * Page of the big slideshow.
     */
    public enum TypeView {
        BIG_SLIDE
    }

    private final TypeView mTypeView;

    public GBWidgetCommerceBannerNavigationSlideshowIndicator(GBWidgetItem widgetItem, TypeView type) {
        super(widgetItem);
        mTypeView = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WBannerNavigationSlideshowCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WBannerNavigationSlideshowCell) holder.itemView).initUI((WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WBannerNavigationSlideshowCell cell = (WBannerNavigationSlideshowCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        cell.getViewTextDescription().setText(getItemSubtitle(uiParameters));
        cell.getViewButton().setOnClickListener(widgetItem.getClickListener());
        loadItemImage(cell.getViewImageBackground(), uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    /**
     * Cells of the two kinds are not recycled for one another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + mTypeView;
    }
}

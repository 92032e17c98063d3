/*
 * Binds a photo item to a static highlight grid tile. getViewCell builds the tile, initCell
 * applies the highlight grid UI parameters, and bindCell hands the tile's title, subtitle and
 * background image views to the inherited bindItem. getUIParameters must keep producing the
 * parameter class that initCell casts to.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.common.views.WCommonHighlightStaticGridCell;

/**
 * Photo tile (codes 55 and 56): square photo with its title, shown with the highlight tile cell.
 */
public class GBWidgetPhotoHighlightGridIndicator extends WidgetContentBaseIndicator {

    /**
     * Grid tile, or the big tile of an "une" grid.
     */
    public enum PhotoHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    /**
     * The caller picks the tile type; the list grid subclass passes GRID_CELL.
     */
    public GBWidgetPhotoHighlightGridIndicator(GBWidgetItem widgetItem, PhotoHighlightGridType type) {
        // The chosen type goes to the base class together with the fixed value 2.
        super(widgetItem, type, 2);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WCommonHighlightStaticGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WCommonHighlightStaticGridCell) holder.itemView).initUI((WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WCommonHighlightStaticGridCell cell = (WCommonHighlightStaticGridCell) view;
        // Title, subtitle and image are all filled by the shared bindItem from the given UI
        // parameters.
        bindItem(cell.getViewTextTitle(), cell.getViewTextSubtitle(), cell.getViewImageBackground(), uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // This must stay WHighlightStaticGridUIParameters, because initCell casts to that class
        // and would throw on anything else.
        return new WCommonHighlightStaticGridCell.WHighlightStaticGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

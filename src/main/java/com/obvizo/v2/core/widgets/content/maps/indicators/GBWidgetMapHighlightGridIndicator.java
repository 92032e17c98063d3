package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.content.maps.views.WMapHighlightGridCell;

/**
 * Place highlight tile (codes 63 and 64).
 */
public class GBWidgetMapHighlightGridIndicator extends WidgetContentBaseIndicator {

    /**
     * Grid tile, or the big tile of an "une" grid.
     */
    public enum MapHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    private final MapHighlightGridType mHighlightGridType;

    public GBWidgetMapHighlightGridIndicator(GBWidgetItem widgetItem, MapHighlightGridType type) {
        super(widgetItem);
        mHighlightGridType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapHighlightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WMapHighlightGridCell) holder.itemView).initUI((WMapHighlightGridCell.WMapHighlightGridUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WMapHighlightGridCell cell = (WMapHighlightGridCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        cell.getViewTextSubtitle().setText(getItemSubtitle(uiParameters));
        String distance = getItemDistance();
        cell.getViewTextDistanceTxt().setText(distance);
        cell.getViewContainerDistance().setVisibility(distance.isEmpty() ? View.GONE : View.VISIBLE);
        loadItemImage(cell.getViewImageBackground(), uiParameters);
        manageMargins(cell, uiParameters, positionInSection, 2, false);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WMapHighlightGridCell.WMapHighlightGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    /**
     * Cells of the two kinds are not recycled for one another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + mHighlightGridType;
    }
}

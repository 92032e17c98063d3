/*
 * Turns one place widget item into a highlight tile, in either grid or big "une" form, both on
 * WMapHighlightGridCell. bindCell fills the title, subtitle and background image, then the
 * distance badge. getUIParameters builds the tile parameters for a section and this widget's id,
 * and initCell casts its parameters to that kind.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * Both tile types use this same indicator and cell class, and the type goes to the base along
     * with the constant 2.
     */
    public GBWidgetMapHighlightGridIndicator(GBWidgetItem widgetItem, MapHighlightGridType type) {
        super(widgetItem, type, 2);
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
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WMapHighlightGridCell cell = (WMapHighlightGridCell) view;
        bindItem(cell.getViewTextTitle(), cell.getViewTextSubtitle(), cell.getViewImageBackground(), uiParameters);
        String distance = getItemDistance();
        cell.getViewTextDistanceTxt().setText(distance);
        // An empty distance hides the whole distance container, while any other text shows it. For
        // example, "" gives GONE and any non-empty text gives VISIBLE.
        cell.getViewContainerDistance().setVisibility(distance.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WMapHighlightGridCell.WMapHighlightGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

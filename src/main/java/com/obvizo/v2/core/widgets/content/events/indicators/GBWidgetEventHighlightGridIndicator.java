package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.content.events.views.WEventHighlightGridCell;

/**
 * Event highlight tile (codes 57 and 58): square image with its date badge.
 */
public class GBWidgetEventHighlightGridIndicator extends WidgetContentBaseIndicator {

    /**
     * Grid tile, or the big tile of an "une" grid.
     */
    public enum EventHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    private final EventHighlightGridType mHighlightGridType;

    public GBWidgetEventHighlightGridIndicator(GBWidgetItem widgetItem, EventHighlightGridType type) {
        super(widgetItem);
        mHighlightGridType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventHighlightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WEventHighlightGridCell) holder.itemView).initUI((WEventHighlightGridCell.WEventHighlightGridUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WEventHighlightGridCell cell = (WEventHighlightGridCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        cell.getViewTextSubtitle().setText(getItemSubtitle(uiParameters));
        String[] date = getEventDateTexts(((WEventHighlightGridCell.WEventHighlightGridUIParameters) uiParameters).mBulletDisplay);
        cell.setDateText(date[0], date[1], date[2], isAllDayEvent());
        loadItemImage(cell.getViewImageBackground(), uiParameters);
        manageMargins(cell, uiParameters, positionInSection, 2, false);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventHighlightGridCell.WEventHighlightGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    /**
     * Cells of the two kinds are not recycled for one another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + mHighlightGridType;
    }
}

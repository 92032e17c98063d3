/*
 * Turns one event widget item into a highlight tile for the recycler. getViewCell creates a bare
 * WEventHighlightGridCell, initCell styles it from the UI parameters, and bindCell fills it with
 * the event's title, subtitle, background image and date badge. getUIParameters builds the
 * parameters for a section and this widget's id. initCell and bindCell cast what they receive to
 * WEventHighlightGridUIParameters, so they need parameters of that kind.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * Both tile types use this one indicator, and getViewCell builds the same cell class for
     * either.
     */
    public GBWidgetEventHighlightGridIndicator(GBWidgetItem widgetItem, EventHighlightGridType type) {
        super(widgetItem, type, 2);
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
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WEventHighlightGridCell cell = (WEventHighlightGridCell) view;
        bindItem(cell.getViewTextTitle(), cell.getViewTextSubtitle(), cell.getViewImageBackground(), uiParameters);
        // The tile's bullet display setting is passed to getEventDateTexts. All three returned
        // strings go to the badge, so the array must hold at least three entries.
        String[] date = getEventDateTexts(((WEventHighlightGridCell.WEventHighlightGridUIParameters) uiParameters).mBulletDisplay);
        cell.setDateText(date[0], date[1], date[2], isAllDayEvent());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventHighlightGridCell.WEventHighlightGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

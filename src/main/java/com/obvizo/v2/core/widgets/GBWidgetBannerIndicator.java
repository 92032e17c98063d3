/*
 * Binds a GBWidgetBannerItem to a WBannerContainerCell. getUIParameters builds banner parameters,
 * whose side margins are zeroed. initCell applies those parameters to the cell. On each refresh,
 * the base binding sets the tap and navbar mode; the widget's margins and borders are then
 * applied, and the banner item itself is handed to the cell.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WBannerContainerCell;

/**
 * Banner item (code 20): its items side by side, each bound by its own indicator.
 */
public class GBWidgetBannerIndicator extends WidgetBaseIndicator {

    public GBWidgetBannerIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // A new container cell per call; the parent is not read.
        return new WBannerContainerCell(context);
    }

    /**
     * The casts assume the parameters come from getUIParameters below, which returns
     * WidgetCommonBaseUIParameters.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WBannerContainerCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        // The base refresh runs first to set the click listener, clickable state, navbar mode and
        // dynamic cell notice.
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WBannerContainerCell cell = (WBannerContainerCell) holder.itemView;
        // With banner parameters the side margins are 0. Top and bottom margins are applied only
        // when the item's flags ask for them.
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
        // The cast requires this indicator's item to be a GBWidgetBannerItem; any other
        // GBWidgetItem throws ClassCastException here.
        cell.setBanner((GBWidgetBannerItem) widgetItem);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Settings are read per widget id, so each banner widget gets its own fonts, colours and
        // vertical margins.
        return new WidgetCommonBaseUIParameters().generateWidgetBannerParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Shows a map view widget as one map cell with a marker for each place of the widget item.
 * getViewCell builds the cell and initCell applies the common UI parameters to it. refreshCell
 * then gives the cell the item's place list and height, and applies margins and borders from the
 * parameters that getUIParameters produces.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.GBWidgetMapViewItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.maps.views.WMapViewCell;

/**
 * Map view (code 74): every place of the widget on one map.
 */
public class GBWidgetMapViewIndicator extends WidgetBaseIndicator {

    public GBWidgetMapViewIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapViewCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WMapViewCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WMapViewCell cell = (WMapViewCell) holder.itemView;
        // This cast requires the indicator's widget item to be a GBWidgetMapViewItem; any other
        // item type throws ClassCastException here on the first refresh.
        GBWidgetMapViewItem mapViewItem = (GBWidgetMapViewItem) widgetItem;
        // Each refresh resets the map height and replaces every marker and the marker tap
        // listener, so a recycled cell shows only this item's places.
        cell.setPlaces(mapViewItem.getWidgetItemsList(), mapViewItem.getWidgetHeight());
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The parameters are keyed by both the section id and this widget's id.
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

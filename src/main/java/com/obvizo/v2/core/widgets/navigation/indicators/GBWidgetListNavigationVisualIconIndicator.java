/*
 * Supplies a list row with an icon: it creates the row, styles it with its parameters, and binds
 * the element's title, subtitle, icon and button.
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
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationVisualIconCell;

/**
 * Navigation row with its icon (code 67).
 */
public class GBWidgetListNavigationVisualIconIndicator extends WidgetNavigationBaseIndicator {

    public GBWidgetListNavigationVisualIconIndicator(GBWidgetItem widgetItem) {
        // One-argument base constructor, as for the other list rows; only the grid tiles pass a
        // column argument.
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // Returns a new row view; initCell applies its look afterwards.
        return new WListNavigationVisualIconCell(context);
    }

    /**
     * Both casts need this row's view and parameter types; those of another cell throw
     * ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WListNavigationVisualIconCell) holder.itemView).initUI((WListNavigationVisualIconCell.WNavigationVisualIconUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WListNavigationVisualIconCell cell = (WListNavigationVisualIconCell) view;
        // Same slot order as the other indicators, with the icon in the image slot and the
        // subtitle as the second text.
        bindElement(cell.getViewTextTitle(), cell.getViewTextSubtitle(), cell.getViewImageIcon(), cell.getViewButton());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Fresh parameters for the section id and this widget's id on each call.
        return new WListNavigationVisualIconCell.WNavigationVisualIconUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Supplies a grid tile with a picture: it creates the tile, styles it with its parameters, and
 * binds the element's title, description, background image and button.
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
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridCell;

/**
 * Visual navigation tile (code 66), two per row.
 */
public class GBWidgetListNavigationGridIndicator extends WidgetNavigationBaseIndicator {

    public GBWidgetListNavigationGridIndicator(GBWidgetItem widgetItem) {
        // Passes no TypeView and 2 to the base, the same arguments as the icon grid tile.
        super(widgetItem, null, 2);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // Returns a new, unstyled tile; initCell gives it its look.
        return new WListNavigationGridCell(context);
    }

    /**
     * A holder built from another indicator's view, or parameters of another cell type, fails here
     * with ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WListNavigationGridCell) holder.itemView).initUI((WListNavigationGridCell.WListNavigationGridUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WListNavigationGridCell cell = (WListNavigationGridCell) view;
        // Gives bindElement the background image where the icon tile gives its icon; the other
        // three slots are the same.
        bindElement(cell.getViewTextTitle(), cell.getViewTextDescription(), cell.getViewImageBackground(), cell.getViewButton());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Builds new parameters on each call from the section id and this widget's id.
        return new WListNavigationGridCell.WListNavigationGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Supplies a shortcut row: it creates the row view, styles it with the row's parameters, and binds
 * only the navigation element's title.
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
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationShortcutsCell;

/**
 * Navigation shortcut row (code 92): the element's title.
 */
public class GBWidgetListNavigationShortcutsIndicator extends WidgetNavigationBaseIndicator {

    public GBWidgetListNavigationShortcutsIndicator(GBWidgetItem widgetItem) {
        // Uses the one-argument base constructor, so no TypeView and no third argument are given.
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // A new row view per call, styled later by initCell.
        return new WListNavigationShortcutsCell(context);
    }

    /**
     * The casts need this row's own view and parameters type; a mismatch throws
     * ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WListNavigationShortcutsCell) holder.itemView).initUI((WListNavigationShortcutsCell.WListNavigationShortcutsUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WListNavigationShortcutsCell cell = (WListNavigationShortcutsCell) view;
        // Only the title view is handed over; the description, image and button slots are null
        // because the row has no such views.
        bindElement(cell.getTitle(), null, null, null);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The parameters depend on the section id and this widget's id and are rebuilt on each
        // call.
        return new WListNavigationShortcutsCell.WListNavigationShortcutsUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

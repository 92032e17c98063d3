package com.obvizo.v2.core.widgets.commerce.catalog.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationShortcutsCell;

/**
 * Button under a catalog (code 79): the widget's action button title, shown with the shortcut
 * row; it opens the collection.
 */
public class GBWidgetCatalogButtonIndicator extends WidgetBaseIndicator {

    public GBWidgetCatalogButtonIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WListNavigationShortcutsCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WListNavigationShortcutsCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WListNavigationShortcutsCell cell = (WListNavigationShortcutsCell) holder.itemView;
        cell.getTitle().setText(WidgetsSettings.getGbsettingsWidgetsActionbutton(widgetItem.getWidgetId()).getTitle());
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WListNavigationShortcutsCell.WListNavigationShortcutsUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

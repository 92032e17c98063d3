package com.obvizo.v2.core.widgets.commerce.catalog.indicators;

import android.view.View;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationShortcutsIndicator;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationShortcutsCell;

/**
 * Button under a catalog (code 79): the widget's action button title, shown with the shortcut
 * row; it opens the collection.
 */
public class GBWidgetCatalogButtonIndicator extends GBWidgetListNavigationShortcutsIndicator {

    public GBWidgetCatalogButtonIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    /**
     * Only the title is set here. The loader adds this item only when the action button exists and
     * has a valid title, so the lookup here finds it.
     */
    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        ((WListNavigationShortcutsCell) view).getTitle().setText(WidgetsSettings.getGbsettingsWidgetsActionbutton(widgetItem.getWidgetId()).getTitle());
    }
}

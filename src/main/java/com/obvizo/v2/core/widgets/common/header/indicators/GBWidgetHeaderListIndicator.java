/*
 * Header row of a widget. It creates a header cell, styles it once from the header parameters, and
 * on each refresh writes the header title and applies margins and borders. The casts in initCell
 * and refreshCell depend on the parameters object being the one built by getUIParameters.
 */
package com.obvizo.v2.core.widgets.common.header.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.common.header.WidgetHeaderUIParameters;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;

/**
 * Header of a widget (code 1): its title above the widget's cells.
 */
public class GBWidgetHeaderListIndicator extends WidgetBaseIndicator {

    public GBWidgetHeaderListIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WHeaderCell(context);
    }

    /**
     * Fails with a ClassCastException if the parameters are not WidgetHeaderUIParameters.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WHeaderCell) holder.itemView).initUI((WidgetHeaderUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        // The base refresh runs before the title, margins and borders are set.
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WHeaderCell cell = (WHeaderCell) holder.itemView;
        // The title comes from the widget settings captured in the parameters, not from the item.
        cell.mTitle.setText(((WidgetHeaderUIParameters) uiParameters).mHeaderTitle);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetHeaderUIParameters getUIParameters(String sectionId) {
        // A new parameters object on each call, filled for this widget id in the given section.
        return new WidgetHeaderUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

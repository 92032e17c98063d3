/*
 * Binds one entry of a legal links list to a WLegalCell: it creates the cell, styles it with its
 * UI parameters, and on each refresh applies margins and borders, shows the link's title, and
 * hides the separator on the last entry. Each item's data is a GBWidgetListNavigation built by
 * WidgetLoaderLegal.
 */
package com.obvizo.v2.core.widgets.legal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

public class GBWidgetLegalIndicator extends WidgetBaseIndicator {

    public GBWidgetLegalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public WLegalCell getViewCell(Context context, ViewGroup viewGroup) {
        return new WLegalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> gbRecyclerViewHolder, CommonListCellBaseUIParameters commonListCellBaseUIParameters) {
        ((WLegalCell)gbRecyclerViewHolder.itemView).initUI((WidgetCommonBaseUIParameters)commonListCellBaseUIParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, CommonListCellBaseUIParameters baseUIParameters, int position, int positionOfType) {
        super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter, baseUIParameters, position, positionOfType);

        WLegalCell cell = ((WLegalCell)gbRecyclerViewHolder.itemView);
        manageMargins(cell, baseUIParameters);
        manageBorders(cell, baseUIParameters);

        cell.getTextView().setText(getObjectData().getGbLinkNavigation().getTitle());

        // Only the entry flagged as last drops its separator, so no line is drawn under the final
        // link.
        if(getObjectData().isLastItem()) {
            cell.getSeparator().setVisibility(View.GONE);
        }
    }

    @Override
    public WLegalCell.WCommerceLegalUIParameters getUIParameters(String s) {
        // The object's widget id goes second, and that is the argument WCommerceLegalUIParameters
        // uses for all of its settings lookups.
        return new WLegalCell.WCommerceLegalUIParameters().generateWidgetParameters(s, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetListNavigation getObjectData() {
        return (GBWidgetListNavigation)super.getObjectData();
    }
}

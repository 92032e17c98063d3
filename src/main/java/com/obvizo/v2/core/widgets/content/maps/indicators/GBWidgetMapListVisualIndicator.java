/*
 * Turns one place widget item into a row drawn over the place's image on WMapListVisualCell.
 * initCell applies the cell's UIParameters. bindCell fills the title and image through bindItem,
 * the address with its container, and the distance text. getUIParameters builds those parameters
 * for a section and this widget's id.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListVisualCell;

/**
 * Place row over its image (code 19).
 */
public class GBWidgetMapListVisualIndicator extends WidgetContentBaseIndicator {

    public GBWidgetMapListVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapListVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WMapListVisualCell) holder.itemView).initUI((WMapListVisualCell.UIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WMapListVisualCell cell = (WMapListVisualCell) view;
        // No subtitle view is passed, so only the title and image come from bindItem.
        bindItem(cell.mTitle, null, cell.mImage, uiParameters);
        bindAddress(cell.mAddressText, cell.mAddressContainer);
        // The distance is set without touching visibility.
        cell.mDistance.setText(getItemDistance());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WMapListVisualCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Turns one event widget item into a row drawn over the event's image, using WEventListUneCell.
 * bindCell fills the title, secondary texts, background image, address and date badge. The date
 * follows the row's bullet display setting, read from the parameters passed to bindCell.
 * getUIParameters builds those parameters for a section and this widget's id.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.content.events.views.WEventListUneCell;

/**
 * Event row over its image (code 26).
 */
public class GBWidgetEventListUneIndicator extends WidgetContentBaseIndicator {

    public GBWidgetEventListUneIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventListUneCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WEventListUneCell) holder.itemView).initUI((WEventListUneCell.WEventListUneUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WEventListUneCell cell = (WEventListUneCell) view;
        bindItem(cell.getViewTextTitle(), cell.getViewTextTexts(), cell.getViewImageBackground(), uiParameters);
        bindAddress(cell.getViewTextAddress(), cell.getViewAddressContainer());
        // The parameters are cast to WEventListUneUIParameters to read mBulletDisplay, so any
        // other parameter kind fails here.
        String[] date = getEventDateTexts(((WEventListUneCell.WEventListUneUIParameters) uiParameters).mBulletDisplay);
        // All three date texts are shown, whereas the classic and card rows replace the third one
        // with the event hour.
        cell.setDateText(date[0], date[1], date[2], isAllDayEvent());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventListUneCell.WEventListUneUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

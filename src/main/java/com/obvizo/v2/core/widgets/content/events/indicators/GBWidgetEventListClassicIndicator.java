/*
 * Turns one event widget item into a classic list row built on WEventListClassicCell. initCell
 * applies the classic UI parameters, and bindCell fills the title, the secondary texts view, the
 * address and the date badge. getUIParameters builds those parameters for a section and this
 * widget's id. Unlike the card and tile indicators, its constructor passes no cell kind to the
 * base.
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
import com.obvizo.v2.core.widgets.content.events.views.WEventListClassicCell;

/**
 * Classic event row (code 25): date badge, title, when and address.
 */
public class GBWidgetEventListClassicIndicator extends WidgetContentBaseIndicator {

    public GBWidgetEventListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WEventListClassicCell) holder.itemView).initUI((WEventListClassicCell.WEventListClassicUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WEventListClassicCell cell = (WEventListClassicCell) view;
        // The classic row gets no image from bindItem, so null is passed for it, and the texts
        // view takes the subtitle slot.
        bindItem(cell.getViewTextTitle(), cell.getViewTextTexts(), null, uiParameters);
        bindAddress(cell.getViewTextAddress(), cell.getViewAddressContainer());
        // Without a bullet display setting only two date texts are read, and the event hour fills
        // the third slot.
        String[] date = getEventDateTexts(null);
        cell.setDateText(date[0], date[1], getEventHour(), isAllDayEvent());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventListClassicCell.WEventListClassicUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Turns one event widget item into either a card or a split card row, and both kinds use one
 * WEventListCardCell class. The CardViewType given to the constructor is passed to the base.
 * initCell casts mCellKind back to CardViewType and sets it on the cell before initUI applies the
 * card UI parameters. bindCell then fills the title, thumbnail, address and date badge.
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
import com.obvizo.v2.core.widgets.content.events.views.WEventListCardCell;

/**
 * Event card (code 27) or split card (code 28).
 */
public class GBWidgetEventListCardIndicator extends WidgetContentBaseIndicator {

    public GBWidgetEventListCardIndicator(GBWidgetItem widgetItem, WEventListCardCell.CardViewType type) {
        super(widgetItem, type, 1);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WEventListCardCell) holder.itemView).setCurrentCardViewType((WEventListCardCell.CardViewType) mCellKind);
        ((WEventListCardCell) holder.itemView).initUI((WEventListCardCell.WEventListCardUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WEventListCardCell cell = (WEventListCardCell) view;
        // Cards get no subtitle from bindItem, so null is passed in its place.
        bindItem(cell.getViewTextTitle(), null, cell.getViewImageThumbnail(), uiParameters);
        bindAddress(cell.getViewTextAddress(), cell.getViewAddressContainer());
        // No bullet display setting is passed here. Only the first two date texts are used, and
        // getEventHour() fills the badge's third slot instead.
        String[] date = getEventDateTexts(null);
        cell.setDateText(date[0], date[1], getEventHour(), isAllDayEvent());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventListCardCell.WEventListCardUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

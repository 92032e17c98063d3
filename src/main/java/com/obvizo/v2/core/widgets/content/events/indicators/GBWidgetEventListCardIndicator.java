package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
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

    private final WEventListCardCell.CardViewType mCardViewType;

    public GBWidgetEventListCardIndicator(GBWidgetItem widgetItem, WEventListCardCell.CardViewType type) {
        super(widgetItem);
        mCardViewType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WEventListCardCell) holder.itemView).setCurrentCardViewType(mCardViewType);
        ((WEventListCardCell) holder.itemView).initUI((WEventListCardCell.WEventListCardUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WEventListCardCell cell = (WEventListCardCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        String address = getItemAddress();
        cell.getViewTextAddress().setText(address);
        cell.getViewAddressContainer().setVisibility(address == null || address.isEmpty() ? View.GONE : View.VISIBLE);
        String[] date = getEventDateTexts(null);
        cell.setDateText(date[0], date[1], getEventHour(), isAllDayEvent());
        loadItemImage(cell.getViewImageThumbnail(), uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventListCardCell.WEventListCardUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    /**
     * Cells of the two kinds are not recycled for one another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + mCardViewType;
    }
}

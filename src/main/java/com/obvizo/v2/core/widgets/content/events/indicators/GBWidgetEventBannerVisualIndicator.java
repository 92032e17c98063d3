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
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerVisualCell;

/**
 * Visual event banner card (code 38).
 */
public class GBWidgetEventBannerVisualIndicator extends WidgetContentBaseIndicator {

    public GBWidgetEventBannerVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WEventBannerVisualCell) holder.itemView).initUI((WEventBannerVisualCell.UIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WEventBannerVisualCell cell = (WEventBannerVisualCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        cell.getViewTextTexts().setText(getItemSubtitle(uiParameters));
        String address = getItemAddress();
        cell.getViewTextAddress().setText(address);
        cell.getViewAddressContainer().setVisibility(address == null || address.isEmpty() ? View.GONE : View.VISIBLE);
        String[] date = getEventDateTexts(((WEventBannerVisualCell.UIParameters) uiParameters).mBulletDisplay);
        cell.setDateText(date[0], date[1], date[2], isAllDayEvent());
        loadItemImage(cell.mImage, uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventBannerVisualCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

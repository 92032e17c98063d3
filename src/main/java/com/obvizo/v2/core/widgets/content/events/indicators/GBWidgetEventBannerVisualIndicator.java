/*
 * Shows one event of a visual banner card in a WEventBannerVisualCell, reached through getter
 * methods plus the public mImage field. bindCell passes the cell's texts view to bindItem's
 * subtitle slot, binds the address, then sets three date texts built with the bullet setting of
 * the cell's UIParameters, the type getUIParameters returns and both casts expect.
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
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WEventBannerVisualCell cell = (WEventBannerVisualCell) view;
        bindItem(cell.getViewTextTitle(), cell.getViewTextTexts(), cell.mImage, uiParameters);
        // bindAddress takes both the text and its container view.
        bindAddress(cell.getViewTextAddress(), cell.getViewAddressContainer());
        // The next line reads indexes 0 to 2, so fewer than three entries would throw
        // ArrayIndexOutOfBoundsException.
        String[] date = getEventDateTexts(((WEventBannerVisualCell.UIParameters) uiParameters).mBulletDisplay);
        cell.setDateText(date[0], date[1], date[2], isAllDayEvent());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventBannerVisualCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Shows one event of a polaroid banner in a WEventBannerPolaroidCell, bound the same way as the
 * minimal event page: bindItem for title, time and image, bindAddress for the address, and three
 * date texts built with the bullet setting. getUIParameters builds the cell's UIParameters, and
 * initCell and bindCell both cast to that type, so they must change together.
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
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerPolaroidCell;

/**
 * Polaroid event banner page (code 40).
 */
public class GBWidgetEventBannerPolaroidIndicator extends WidgetContentBaseIndicator {

    public GBWidgetEventBannerPolaroidIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventBannerPolaroidCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WEventBannerPolaroidCell) holder.itemView).initUI((WEventBannerPolaroidCell.UIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WEventBannerPolaroidCell cell = (WEventBannerPolaroidCell) view;
        // The time view fills the subtitle slot of bindItem.
        bindItem(cell.getTitle(), cell.getTime(), cell.getImage(), uiParameters);
        bindAddress(cell.getAddressText(), cell.getAddressContainer());
        // Reading date[0] to date[2] needs an array of three or more entries, else
        // ArrayIndexOutOfBoundsException.
        String[] date = getEventDateTexts(((WEventBannerPolaroidCell.UIParameters) uiParameters).mBulletDisplay);
        cell.setDateText(date[0], date[1], date[2], isAllDayEvent());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventBannerPolaroidCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Shows one event of a minimal banner in a WEventBannerMinimalCell. bindCell fills title, time
 * line and image through bindItem, the address through bindAddress, then the three date texts,
 * which depend on the bullet setting of the cell's UIParameters. Those parameters come from
 * getUIParameters, and both initCell and bindCell cast back to that type.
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
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerMinimalCell;

/**
 * Minimal event banner page (code 39): the event over its image.
 */
public class GBWidgetEventBannerMinimalIndicator extends WidgetContentBaseIndicator {

    public GBWidgetEventBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WEventBannerMinimalCell) holder.itemView).initUI((WEventBannerMinimalCell.UIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WEventBannerMinimalCell cell = (WEventBannerMinimalCell) view;
        // The time view takes the subtitle slot of bindItem.
        bindItem(cell.getTitle(), cell.getTime(), cell.getImage(), uiParameters);
        bindAddress(cell.getAddressText(), cell.getAddressContainer());
        // The array must have at least three entries, or the reads on the next line throw
        // ArrayIndexOutOfBoundsException.
        String[] date = getEventDateTexts(((WEventBannerMinimalCell.UIParameters) uiParameters).mBulletDisplay);
        // The three texts go in index order together with the item's all-day flag.
        cell.setDateText(date[0], date[1], date[2], isAllDayEvent());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WEventBannerMinimalCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Turns one place widget item into a minimal banner page on WMapBannerMinimalCell. initCell
 * applies the cell's UI parameters. bindCell puts the place's subtitle in the header, then fills
 * the title, background image, address and distance. getUIParameters builds the parameters for a
 * section and this widget's id.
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
import com.obvizo.v2.core.widgets.content.maps.views.WMapBannerMinimalCell;

/**
 * Minimal place banner page (code 49): the place over its image.
 */
public class GBWidgetMapBannerMinimalIndicator extends WidgetContentBaseIndicator {

    public GBWidgetMapBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WMapBannerMinimalCell) holder.itemView).initUI((WMapBannerMinimalCell.UIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WMapBannerMinimalCell cell = (WMapBannerMinimalCell) view;
        // The subtitle goes to the header here, so bindItem below gets null for its subtitle view.
        cell.mHeader.setText(getItem().getSubtitle());
        bindItem(cell.mTitle, null, cell.mBackground, uiParameters);
        bindAddress(cell.mAddress, cell.mAddressContainer);
        // The distance from getItemDistance is set without any visibility change, unlike the
        // highlight tile, which hides an empty distance.
        cell.mDistance.setText(getItemDistance());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WMapBannerMinimalCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

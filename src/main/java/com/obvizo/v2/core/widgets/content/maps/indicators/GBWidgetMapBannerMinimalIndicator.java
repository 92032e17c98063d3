package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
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
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WMapBannerMinimalCell cell = (WMapBannerMinimalCell) holder.itemView;
        cell.mHeader.setText(getItem().getSubtitle());
        cell.mTitle.setText(getItemTitle());
        String address = getItemAddress();
        cell.mAddress.setText(address);
        cell.mAddressContainer.setVisibility(address == null || address.isEmpty() ? View.GONE : View.VISIBLE);
        cell.mDistance.setText(getItemDistance());
        loadItemImage(cell.mBackground, uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WMapBannerMinimalCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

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
import com.obvizo.v2.core.widgets.content.maps.views.WMapListClassicCell;

/**
 * Classic place row (code 16): thumbnail, title, address and distance.
 */
public class GBWidgetMapListClassicIndicator extends WidgetContentBaseIndicator {

    public GBWidgetMapListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WMapListClassicCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WMapListClassicCell cell = (WMapListClassicCell) holder.itemView;
        cell.mTitle.setText(getItemTitle());
        String address = getItemAddress();
        cell.mSubtitle.setText(address);
        cell.mAddressContainer.setVisibility(address == null || address.isEmpty() ? View.GONE : View.VISIBLE);
        boolean showThumb = uiParameters.mShowThumb;
        cell.mImageDistance.setText(getItemDistance());
        cell.mNoImageDistance.setText(getItemDistance());
        cell.mImageDistance.setVisibility(showThumb ? View.VISIBLE : View.GONE);
        cell.mNoImageDistance.setVisibility(showThumb ? View.GONE : View.VISIBLE);
        loadItemImage(cell.mImage, uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

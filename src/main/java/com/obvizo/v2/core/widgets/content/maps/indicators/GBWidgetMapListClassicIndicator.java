/*
 * Turns one place widget item into a classic row on WMapListClassicCell, using the plain
 * WidgetCommonBaseUIParameters rather than a cell-specific subclass. bindCell fills the title and
 * image, puts the address in the subtitle view, and writes the distance into one of two views
 * chosen by the row's thumbnail setting.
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
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WMapListClassicCell cell = (WMapListClassicCell) view;
        bindItem(cell.mTitle, null, cell.mImage, uiParameters);
        // The address is bound into the subtitle view together with its container.
        bindAddress(cell.mSubtitle, cell.mAddressContainer);
        boolean showThumb = uiParameters.mShowThumb;
        // Both distance views get the same text, and mShowThumb then keeps exactly one of them
        // visible. With mShowThumb true, mImageDistance is VISIBLE and mNoImageDistance is GONE;
        // with false, it is the reverse.
        cell.mImageDistance.setText(getItemDistance());
        cell.mNoImageDistance.setText(getItemDistance());
        cell.mImageDistance.setVisibility(showThumb ? View.VISIBLE : View.GONE);
        cell.mNoImageDistance.setVisibility(showThumb ? View.GONE : View.VISIBLE);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

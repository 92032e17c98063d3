/*
 * Turns one place widget item into a visual banner card on WMapBannerVisualCell. bindCell fills
 * the title, subtitle and image through bindItem and adds the distance, but binds no address.
 * getUIParameters builds the cell's parameters with generateWidgetBannerParameters, whereas the
 * other place indicators call generateWidgetParameters.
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
import com.obvizo.v2.core.widgets.content.maps.views.WMapBannerVisualCell;

/**
 * Visual place banner card (code 48).
 */
public class GBWidgetMapBannerVisualIndicator extends WidgetContentBaseIndicator {

    public GBWidgetMapBannerVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WMapBannerVisualCell) holder.itemView).initUI((WMapBannerVisualCell.UIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WMapBannerVisualCell cell = (WMapBannerVisualCell) view;
        // Unlike the minimal and polaroid pages, the subtitle stays in its own view instead of
        // going to a header.
        bindItem(cell.mTitle, cell.mSubtitle, cell.mImage, uiParameters);
        cell.mDistance.setText(getItemDistance());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Banner parameters are generated here, and initCell casts them to
        // WMapBannerVisualCell.UIParameters.
        return new WMapBannerVisualCell.UIParameters().generateWidgetBannerParameters(sectionId, widgetItem.getWidgetId());
    }
}

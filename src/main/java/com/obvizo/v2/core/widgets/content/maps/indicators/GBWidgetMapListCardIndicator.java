/*
 * Turns one place widget item into a card or split card row, and both kinds share
 * WMapListCardCell. The CardViewType passed to the constructor reaches the base. initCell casts
 * mCellKind back to set it on the cell before initUI applies the card parameters. bindCell fills
 * the title, thumbnail, subtitle, address and distance.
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
import com.obvizo.v2.core.widgets.content.maps.views.WMapListCardCell;

/**
 * Place card (code 17) or split card (code 18).
 */
public class GBWidgetMapListCardIndicator extends WidgetContentBaseIndicator {

    public GBWidgetMapListCardIndicator(GBWidgetItem widgetItem, WMapListCardCell.CardViewType type) {
        super(widgetItem, type, 1);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WMapListCardCell) holder.itemView).setCurrentCardViewType((WMapListCardCell.CardViewType) mCellKind);
        ((WMapListCardCell) holder.itemView).initUI((WMapListCardCell.UIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WMapListCardCell cell = (WMapListCardCell) view;
        // The subtitle is not bound through bindItem: null is passed, and the next line sets the
        // place's subtitle text directly.
        bindItem(cell.getViewTextTitle(), null, cell.getViewImageThumbnail(), uiParameters);
        cell.getViewTextSubtitle().setText(getItem().getSubtitle());
        bindAddress(cell.getViewTextAddress(), cell.getViewContainerAddress());
        // The distance is set as text only, with no visibility change.
        cell.getViewTextDistance().setText(getItemDistance());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WMapListCardCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

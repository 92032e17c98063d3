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
import com.obvizo.v2.core.widgets.content.maps.views.WMapListCardCell;

/**
 * Place card (code 17) or split card (code 18).
 */
public class GBWidgetMapListCardIndicator extends WidgetContentBaseIndicator {

    private final WMapListCardCell.CardViewType mCardViewType;

    public GBWidgetMapListCardIndicator(GBWidgetItem widgetItem, WMapListCardCell.CardViewType type) {
        super(widgetItem);
        mCardViewType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WMapListCardCell) holder.itemView).setCurrentCardViewType(mCardViewType);
        ((WMapListCardCell) holder.itemView).initUI((WMapListCardCell.UIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WMapListCardCell cell = (WMapListCardCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        cell.getViewTextSubtitle().setText(getItem().getSubtitle());
        String address = getItemAddress();
        cell.getViewTextAddress().setText(address);
        cell.getViewContainerAddress().setVisibility(address == null || address.isEmpty() ? View.GONE : View.VISIBLE);
        cell.getViewTextDistance().setText(getItemDistance());
        loadItemImage(cell.getViewImageThumbnail(), uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WMapListCardCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    /**
     * Cells of the two kinds are not recycled for one another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + mCardViewType;
    }
}

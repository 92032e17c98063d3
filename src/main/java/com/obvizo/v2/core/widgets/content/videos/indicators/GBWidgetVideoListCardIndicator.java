package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListCardCell;

/**
 * Video card (code 15) or split card (code 14).
 */
public class GBWidgetVideoListCardIndicator extends WidgetContentBaseIndicator {

    private final WVideoListCardCell.CardViewType mCardViewType;

    public GBWidgetVideoListCardIndicator(GBWidgetItem widgetItem, WVideoListCardCell.CardViewType type) {
        super(widgetItem);
        mCardViewType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WVideoListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WVideoListCardCell) holder.itemView).setCurrentCardViewType(mCardViewType);
        ((WVideoListCardCell) holder.itemView).initUI((WVideoListCardCell.UIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WVideoListCardCell cell = (WVideoListCardCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        cell.getViewTextSubtitle().setText(getItemSubtitle(uiParameters));
        cell.getViewTextInfos().setText(getItem() instanceof GBVideo && ((GBVideo) getItem()).getLength() > 0 ? ((GBVideo) getItem()).getDuration() : getItemText());
        loadItemImage(cell.getViewImageThumbnail(), uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WVideoListCardCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    /**
     * Cells of the two kinds are not recycled for one another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + mCardViewType;
    }
}

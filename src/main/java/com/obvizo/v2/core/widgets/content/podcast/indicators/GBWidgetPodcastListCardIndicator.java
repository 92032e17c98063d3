package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListCardCell;

/**
 * Sound card (code 11) or split card (code 10).
 */
public class GBWidgetPodcastListCardIndicator extends WidgetContentBaseIndicator {

    private final WPodcastListCardCell.CardViewType mCardViewType;

    public GBWidgetPodcastListCardIndicator(GBWidgetItem widgetItem, WPodcastListCardCell.CardViewType type) {
        super(widgetItem);
        mCardViewType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPodcastListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WPodcastListCardCell) holder.itemView).setCurrentCardViewType(mCardViewType);
        ((WPodcastListCardCell) holder.itemView).initUI((WPodcastListCardCell.UIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WPodcastListCardCell cell = (WPodcastListCardCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        cell.getViewTextSubtitle().setText(getItemSubtitle(uiParameters));
        cell.getViewTextInfos().setText(getItemText());
        loadItemImage(cell.getViewImageThumbnail(), uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WPodcastListCardCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    /**
     * Cells of the two kinds are not recycled for one another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + mCardViewType;
    }
}

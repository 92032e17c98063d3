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
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastHighlightGridCell;

/**
 * Sound highlight tile (codes 53 and 54): image with its play button.
 */
public class GBWidgetPodcastHighlightGridIndicator extends WidgetContentBaseIndicator {

    /**
     * Grid tile, or the big tile of an "une" grid.
     */
    public enum PodcastHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    private final PodcastHighlightGridType mHighlightGridType;

    public GBWidgetPodcastHighlightGridIndicator(GBWidgetItem widgetItem, PodcastHighlightGridType type) {
        super(widgetItem);
        mHighlightGridType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPodcastHighlightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WPodcastHighlightGridCell) holder.itemView).initUI((WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WPodcastHighlightGridCell cell = (WPodcastHighlightGridCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        cell.getViewTextSubtitle().setText(getItemSubtitle(uiParameters));
        cell.getViewTextPlayTxt().setText(Languages.getPlay());
        loadItemImage(cell.getViewImageBackground(), uiParameters);
        manageMargins(cell, uiParameters, positionInSection, 2, false);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    /**
     * Cells of the two kinds are not recycled for one another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + mHighlightGridType;
    }
}

/*
 * Supplies the tile view for a highlight grid entry and fills it. getViewCell creates a new
 * WPodcastHighlightGridCell, and initCell applies the UI parameters to that cell. bindCell writes
 * the item's title, subtitle and background image through the inherited bindItem, then sets the
 * play label. getUIParameters builds the parameter object, keyed by section and widget id, that
 * the init and bind steps receive. Both steps cast the view and the parameters to the tile types,
 * so they hold only for views and parameters this indicator's own getViewCell and getUIParameters
 * produced.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * Hands the grid type and the value 2 straight to WidgetContentBaseIndicator; this class keeps
     * no state of its own.
     */
    public GBWidgetPodcastHighlightGridIndicator(GBWidgetItem widgetItem, PodcastHighlightGridType type) {
        super(widgetItem, type, 2);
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
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WPodcastHighlightGridCell cell = (WPodcastHighlightGridCell) view;
        bindItem(cell.getViewTextTitle(), cell.getViewTextSubtitle(), cell.getViewImageBackground(), uiParameters);
        // The play label is written on every bind, after bindItem, from Languages.
        cell.getViewTextPlayTxt().setText(Languages.getPlay());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Draws one remote-control grid cell that holds the tiles of a banner widget. Unlike the
 * navigation indicators, it extends the plain widget base and fills the cell itself in
 * refreshCell. That method lets the base refresh first, then walks the cell's fixed grid slots,
 * fills one slot per tile with its link title and click listener, and hides the rest along with
 * any line left empty. It then loads the background image from the UI parameters and applies
 * margins and borders.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WRemoteNavigationGridCell;
import java.util.List;

/**
 * Remote grid (code 73): up to six navigation elements in two lines of three, each opening its link.
 */
public class GBWidgetRemoteNavigationGridIndicator extends WidgetBaseIndicator {

    public GBWidgetRemoteNavigationGridIndicator(GBWidgetItem widgetItem) {
        // The item passed in must be a GBWidgetBannerItem, because refreshCell casts it to one
        // when it reads the tiles.
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // A new grid cell on each call; its slots are filled by refreshCell, not here.
        return new WRemoteNavigationGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WRemoteNavigationGridCell) holder.itemView).initUI((WRemoteNavigationGridCell.WRemoteNavigationGridUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        // The base refresh runs first, so the visibility, listeners and margins set below are
        // applied after it and take effect over anything it sets.
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WRemoteNavigationGridCell cell = (WRemoteNavigationGridCell) holder.itemView;
        // Each tile in the list must be a GBWidgetListNavigation, or the cast in the loop throws
        // ClassCastException.
        List<GBWidgetItem> tiles = ((GBWidgetBannerItem) widgetItem).getWidgetItemsList();
        List<ViewGroup> gridCells = cell.getListGridCells();
        // The loop runs over the slots, not the tiles: tiles beyond the number of slots are never
        // shown, and slots without a tile are hidden.
        for (int i = 0; i < gridCells.size(); i++) {
            ViewGroup gridCell = gridCells.get(i);
            // Both branches set the visibility, so a cell reused from an earlier bind with more
            // tiles never keeps a stale slot shown. With 4 tiles and 6 slots, slots 0 to 3 are
            // filled and 4 and 5 are gone.
            if (i < tiles.size()) {
                GBWidgetListNavigation tile = (GBWidgetListNavigation) tiles.get(i);
                ((GBTextView) gridCell.findViewById(R.id.tvWNavigationRemoteGridCellTitle)).setText(tile.getGbLinkNavigation().getTitle());
                // The listener is set again on each refresh, so a reused slot always opens the
                // current tile's link.
                gridCell.setOnClickListener(tile.getClickListener());
                gridCell.setVisibility(View.VISIBLE);
            } else {
                gridCell.setVisibility(View.GONE);
            }
        }
        // The first line is hidden only when there are no tiles at all.
        cell.getViewContainerLine1().setVisibility(tiles.isEmpty() ? View.GONE : View.VISIBLE);
        // The second line appears from the fourth tile on: 3 tiles hide it, 4 show it.
        cell.getViewContainerLine2().setVisibility(tiles.size() > 3 ? View.VISIBLE : View.GONE);
        // The background image comes from the cell's UI parameters, not from the widget item, so
        // each section's parameters choose it.
        DataManager.instance().loadItemImage(((WRemoteNavigationGridCell.WRemoteNavigationGridUIParameters) uiParameters).mCellBackgroundImage, cell.getViewImageBackground(), null);
        // Margins come before borders, following the order the base helpers are called in here.
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Builds new grid parameters for the section id and this widget's id on each call.
        return new WRemoteNavigationGridCell.WRemoteNavigationGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

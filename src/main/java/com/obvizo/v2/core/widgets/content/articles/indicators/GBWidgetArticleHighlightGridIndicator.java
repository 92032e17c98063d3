/*
 * Shows one article as a highlight tile in a WCommonAvatarHighglightGridCell, for both tile types
 * of the enum. The constructor hands the tile type to the base class; initCell and getUIParameters
 * share the cell's WCommonAvatarHighlightGridUIParameters type. bindCell passes no subtitle view
 * to bindItem, then puts the author into the info text and both avatar views.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;

/**
 * Article highlight tile (codes 59 and 60): image, title and author.
 */
public class GBWidgetArticleHighlightGridIndicator extends WidgetContentBaseIndicator {

    /**
     * Grid tile, or the big tile of an "une" grid.
     */
    public enum ArticleHighlightGridType {
        /**
         * Both constants use the same cell class; getViewCell does not look at the type.
         */
        GRID_CELL,
        UNEGRID_CELL
    }

    public GBWidgetArticleHighlightGridIndicator(GBWidgetItem widgetItem, ArticleHighlightGridType type) {
        // Passes the tile type and 2 to the base class, where GBWidgetArticleListCardIndicator
        // passes 1.
        super(widgetItem, type, 2);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WCommonAvatarHighglightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WCommonAvatarHighglightGridCell) holder.itemView).initUI((WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WCommonAvatarHighglightGridCell cell = (WCommonAvatarHighglightGridCell) view;
        // null for the subtitle view: only title and image go through bindItem here.
        bindItem(cell.getViewTextTitle(), null, cell.getViewImageBackground(), uiParameters);
        cell.getInfosTextView().setText(getItemAuthor());
        cell.getViewImageAvatar().setAvatarUI(null, getItemAuthor());
        // Both avatar views get the same author as the info text above.
        cell.getViewImageAvatarAbove().setAvatarUI(null, getItemAuthor());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

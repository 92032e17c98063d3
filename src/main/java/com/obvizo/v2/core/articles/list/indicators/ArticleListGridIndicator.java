/*
 * Binds an item to a grid cell of the two-column grid template. It creates the cell and applies
 * the section's UI parameters. It exposes the cell's three views to the base binding and declares
 * half the list width per cell. After each bind it resets the cell's padding from its position,
 * column and the adapter's item count.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListGridCell;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListGridIndicator extends ArticleListBaseIndicator<ArticleListGridCell, ArticleListGridCell.ArticleListGridCellUIParams> {

    public ArticleListGridIndicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListGridCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridCell> holder, ArticleListGridCell.ArticleListGridCellUIParams uiParameters) {
        // Applies the section's parameters once per created cell; refreshCell then fills it per
        // item.
        holder.getView().initUI(uiParameters);
    }

    @Override
    public ArticleListGridCell.ArticleListGridCellUIParams getUIParameters(String sectionId) {
        // New parameters built from the section's settings on each call.
        return new ArticleListGridCell.ArticleListGridCellUIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListGridCell cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(ArticleListGridCell cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(ArticleListGridCell cell) {
        return cell.getIconView();
    }

    @Override
    public float getViewWidth() {
        return 0.5F;
    }

    @Override
    protected void refreshLayout(ArticleListGridCell cell, GBBaseRecyclerAdapter adapter, int position, int column) {
        cell.setPaddingByPosition(position, column, adapter.getGBItemsCount());
    }
}

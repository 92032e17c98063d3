/*
 * Binds an item to the classic list cell. The adapter uses this cell for every row after the
 * headline in the classic une template and for any template without a cell of its own. It creates
 * the cell, applies the section's UI parameters and exposes its three views to the base binding.
 * It keeps the base's empty refreshLayout.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListClassicCell;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListClassicIndicator extends ArticleListBaseIndicator<ArticleListClassicCell, ArticleListClassicCell.ArticleListClassicCellUIParams> {

    public ArticleListClassicIndicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListClassicCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListClassicCell> holder, ArticleListClassicCell.ArticleListClassicCellUIParams uiParameters) {
        // Applies the section's parameters once per created cell; refreshCell then fills it per
        // item.
        holder.getView().initUI(uiParameters);
    }

    @Override
    public ArticleListClassicCell.ArticleListClassicCellUIParams getUIParameters(String sectionId) {
        // New parameters built from the section's settings on each call.
        return new ArticleListClassicCell.ArticleListClassicCellUIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListClassicCell cell) {
        return cell.getTitleView();
    }

    @Override
    protected TextView getSubtitleView(ArticleListClassicCell cell) {
        return cell.getSubtitleView();
    }

    @Override
    protected ImageView getIconView(ArticleListClassicCell cell) {
        return cell.getIconView();
    }
}

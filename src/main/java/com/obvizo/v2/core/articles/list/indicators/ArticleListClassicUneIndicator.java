/*
 * Binds an item to the classic une headline cell, which the adapter uses only for item 0 of the
 * classic une template. It creates the cell, applies the section's UI parameters and exposes the
 * cell's title, subtitle and thumbnail views to the base binding. No per-position layout is
 * needed, since the cell only ever shows the first item.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListClassicUneCell;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListClassicUneIndicator extends ArticleListBaseIndicator<ArticleListClassicUneCell, ArticleListClassicUneCell.ArticleListClassicUneCellUIParams> {

    public ArticleListClassicUneIndicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListClassicUneCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListClassicUneCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListClassicUneCell> holder, ArticleListClassicUneCell.ArticleListClassicUneCellUIParams uiParameters) {
        // Applies the section's parameters once per created cell; refreshCell then fills it per
        // item.
        holder.getView().initUI(uiParameters);
    }

    @Override
    public ArticleListClassicUneCell.ArticleListClassicUneCellUIParams getUIParameters(String sectionId) {
        // New parameters built from the section's settings on each call.
        return new ArticleListClassicUneCell.ArticleListClassicUneCellUIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListClassicUneCell cell) {
        return cell.getTitleView();
    }

    @Override
    protected TextView getSubtitleView(ArticleListClassicUneCell cell) {
        return cell.getSubtitleView();
    }

    @Override
    protected ImageView getIconView(ArticleListClassicUneCell cell) {
        return cell.getThumbnailImage();
    }
}

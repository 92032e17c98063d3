/*
 * Binds an item to the grid une headline cell, which the adapter uses only for item 0 of the grid
 * une template. It creates the cell, applies the section's UI parameters and exposes the cell's
 * three views to the base binding. It does not override getViewWidth, unlike the half-width cells
 * after it, and sets a fixed padding after each bind.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell1;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListGridUne1Indicator extends ArticleListBaseIndicator<ArticleListGridUneCell1, ArticleListGridUneCell1.ArticleListGridUneCell1UIParams> {

    public ArticleListGridUne1Indicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListGridUneCell1 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridUneCell1(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridUneCell1> holder, ArticleListGridUneCell1.ArticleListGridUneCell1UIParams uiParameters) {
        // Applies the section's parameters once per created cell; refreshCell then fills it per
        // item.
        holder.getView().initUI(uiParameters);
    }

    @Override
    public ArticleListGridUneCell1.ArticleListGridUneCell1UIParams getUIParameters(String sectionId) {
        // New parameters built from the section's settings on each call.
        return new ArticleListGridUneCell1.ArticleListGridUneCell1UIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListGridUneCell1 cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(ArticleListGridUneCell1 cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(ArticleListGridUneCell1 cell) {
        return cell.getIconView();
    }

    @Override
    protected void refreshLayout(ArticleListGridUneCell1 cell, GBBaseRecyclerAdapter adapter, int position, int column) {
        cell.setPadding();
    }
}

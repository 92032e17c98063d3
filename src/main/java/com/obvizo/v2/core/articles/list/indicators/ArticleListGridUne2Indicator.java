/*
 * Binds an item to the half-width cells that follow the headline in the grid une template, every
 * item after index 0. It creates the cell and applies the section's UI parameters. It exposes the
 * cell's three views to the base binding, and after each bind it resets the padding from the
 * cell's position, column and the adapter's item count.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell2;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListGridUne2Indicator extends ArticleListBaseIndicator<ArticleListGridUneCell2, ArticleListGridUneCell2.ArticleListGridUne2UIParams> {

    public ArticleListGridUne2Indicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListGridUneCell2 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridUneCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridUneCell2> holder, ArticleListGridUneCell2.ArticleListGridUne2UIParams uiParameters) {
        // Applies the section's parameters once per created cell; refreshCell then fills it per
        // item.
        holder.getView().initUI(uiParameters);
    }

    @Override
    public ArticleListGridUneCell2.ArticleListGridUne2UIParams getUIParameters(String sectionId) {
        // New parameters built from the section's settings on each call.
        return new ArticleListGridUneCell2.ArticleListGridUne2UIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListGridUneCell2 cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(ArticleListGridUneCell2 cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(ArticleListGridUneCell2 cell) {
        return cell.getIconView();
    }

    @Override
    public float getViewWidth() {
        return 0.5F;
    }

    @Override
    protected void refreshLayout(ArticleListGridUneCell2 cell, GBBaseRecyclerAdapter adapter, int position, int column) {
        cell.setPaddingByPosition(position, column, adapter.getGBItemsCount());
    }
}

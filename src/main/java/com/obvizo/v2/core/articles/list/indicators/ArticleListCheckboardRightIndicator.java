/*
 * Binds an item to the checkerboard's right-image cell, which the adapter uses for items at odd
 * indices, mirroring the left cell. It creates the cell and applies UI parameters built from the
 * section's settings. It exposes the title, subtitle and icon views to the base binding, and after
 * each bind it asks the cell's line limiter to recompute for the new text.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListCheckboardRightImage;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListCheckboardRightIndicator extends ArticleListBaseIndicator<ArticleListCheckboardRightImage, ArticleListCheckboardRightImage.ArticleListCheckerboardRightImageUIParameters> {

    public ArticleListCheckboardRightIndicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListCheckboardRightImage getViewCell(Context context, ViewGroup parent) {
        return new ArticleListCheckboardRightImage(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListCheckboardRightImage> holder, ArticleListCheckboardRightImage.ArticleListCheckerboardRightImageUIParameters uiParameters) {
        // Applies the section's parameters once per created cell; refreshCell then fills it per
        // item.
        holder.getView().initUI(uiParameters);
    }

    @Override
    public ArticleListCheckboardRightImage.ArticleListCheckerboardRightImageUIParameters getUIParameters(String sectionId) {
        // New parameters built from the section's settings on each call.
        return new ArticleListCheckboardRightImage.ArticleListCheckerboardRightImageUIParameters().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListCheckboardRightImage cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(ArticleListCheckboardRightImage cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(ArticleListCheckboardRightImage cell) {
        return cell.getIcon();
    }

    @Override
    protected void refreshLayout(ArticleListCheckboardRightImage cell, GBBaseRecyclerAdapter adapter, int position, int column) {
        // Runs after the base wrote the texts, so the limiter measures the current item rather
        // than the text a recycled cell showed before.
        cell.getTextLinesLimiterHandler().notifyDataHasChanged();
    }
}

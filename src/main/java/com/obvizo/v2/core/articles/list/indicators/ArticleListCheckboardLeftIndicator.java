/*
 * Binds an item to the checkerboard's left-image cell, which the adapter uses for items at even
 * indices. It creates the cell and applies UI parameters built from the section's settings. It
 * hands the cell's title, subtitle and icon views to the base binding, and after each bind it
 * tells the cell's line limiter that the text has changed.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListCheckboardLeftImage;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListCheckboardLeftIndicator extends ArticleListBaseIndicator<ArticleListCheckboardLeftImage, ArticleListCheckboardLeftImage.ArticleListCheckboardLeftImageUIParams> {

    public ArticleListCheckboardLeftIndicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListCheckboardLeftImage getViewCell(Context context, ViewGroup parent) {
        return new ArticleListCheckboardLeftImage(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListCheckboardLeftImage> holder, ArticleListCheckboardLeftImage.ArticleListCheckboardLeftImageUIParams uiParameters) {
        // Applies the section's parameters once per created cell; refreshCell then fills it per
        // item.
        holder.getView().initUI(uiParameters);
    }

    @Override
    public ArticleListCheckboardLeftImage.ArticleListCheckboardLeftImageUIParams getUIParameters(String sectionId) {
        // New parameters built from the section's settings on each call.
        return new ArticleListCheckboardLeftImage.ArticleListCheckboardLeftImageUIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListCheckboardLeftImage cell) {
        return cell.getTitle();
    }

    @Override
    protected TextView getSubtitleView(ArticleListCheckboardLeftImage cell) {
        return cell.getSubtitle();
    }

    @Override
    protected ImageView getIconView(ArticleListCheckboardLeftImage cell) {
        return cell.getIcon();
    }

    @Override
    protected void refreshLayout(ArticleListCheckboardLeftImage cell, GBBaseRecyclerAdapter adapter, int position, int column) {
        // Runs after the base wrote the title and subtitle, so the limiter recomputes the lines
        // for the new item instead of the recycled cell's old text.
        cell.getTextLinesLimiterHandler().notifyDataHasChanged();
    }
}

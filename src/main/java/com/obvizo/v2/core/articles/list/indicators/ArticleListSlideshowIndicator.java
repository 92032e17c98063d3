/*
 * Shows one GBItem as an ArticleListSlideshowCell2: each view is a new cell, styled with
 * ArticleListClassicCellUIParams generated for the section, and the cell's title, subtitle and
 * icon views are handed to ArticleListBaseIndicator, which receives the item through the
 * constructor.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell2;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListSlideshowIndicator extends ArticleListBaseIndicator<ArticleListSlideshowCell2, ArticleListSlideshowCell2.ArticleListClassicCellUIParams> {

    public ArticleListSlideshowIndicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListSlideshowCell2 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListSlideshowCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListSlideshowCell2> holder, ArticleListSlideshowCell2.ArticleListClassicCellUIParams uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    /**
     * A fresh parameter object is made on each call and filled by generateParameters from the
     * section id; what that method returns is passed back as is, so the cell's styling follows the
     * section's settings.
     */
    @Override
    public ArticleListSlideshowCell2.ArticleListClassicCellUIParams getUIParameters(String sectionId) {
        return new ArticleListSlideshowCell2.ArticleListClassicCellUIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListSlideshowCell2 cell) {
        return cell.getTitleView();
    }

    @Override
    protected TextView getSubtitleView(ArticleListSlideshowCell2 cell) {
        return cell.getSubtitleView();
    }

    @Override
    protected ImageView getIconView(ArticleListSlideshowCell2 cell) {
        return cell.getIconView();
    }
}

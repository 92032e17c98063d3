/*
 * Shows one GBItem as an ArticleListVisuelsCell: each view is a new cell, styled with parameters
 * generated for the section, and its title, subtitle and icon views are handed to the base
 * indicator, which receives the item through the constructor.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListVisuelsCell;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListVisuelsIndicator extends ArticleListBaseIndicator<ArticleListVisuelsCell, ArticleListVisuelsCell.ArticleListVisuelsCellUIParams> {

    public ArticleListVisuelsIndicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListVisuelsCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListVisuelsCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListVisuelsCell> holder, ArticleListVisuelsCell.ArticleListVisuelsCellUIParams uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    /**
     * No parameters are cached here; a new ArticleListVisuelsCellUIParams is filled from the
     * section id on each call and returned as generateParameters gives it.
     */
    @Override
    public ArticleListVisuelsCell.ArticleListVisuelsCellUIParams getUIParameters(String sectionId) {
        return new ArticleListVisuelsCell.ArticleListVisuelsCellUIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListVisuelsCell cell) {
        return cell.getTitleView();
    }

    @Override
    protected TextView getSubtitleView(ArticleListVisuelsCell cell) {
        return cell.getSubtitleView();
    }

    @Override
    protected ImageView getIconView(ArticleListVisuelsCell cell) {
        return cell.getIconView();
    }
}

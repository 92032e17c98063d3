/*
 * Shows one GBItem as an ArticleListSlideshowCell1Page: a new cell per view, styled with
 * parameters generated for the section, while the base indicator is given the page's title and
 * subtitle text views and its slideshow image.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1Page;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListSlideshowPageIndicator extends ArticleListBaseIndicator<ArticleListSlideshowCell1Page, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters> {

    public ArticleListSlideshowPageIndicator(GBItem item) {
        super(item);
    }

    @Override
    public ArticleListSlideshowCell1Page getViewCell(Context context, ViewGroup parent) {
        return new ArticleListSlideshowCell1Page(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListSlideshowCell1Page> holder, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters getUIParameters(String sectionId) {
        // A fresh ArticleListSlideshowCell1PageUIParameters is built on each call and filled from
        // the section id by generateParameters.
        return new ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListSlideshowCell1Page cell) {
        return cell.getTitleTextView();
    }

    @Override
    protected TextView getSubtitleView(ArticleListSlideshowCell1Page cell) {
        return cell.getSubtitleTextView();
    }

    @Override
    protected ImageView getIconView(ArticleListSlideshowCell1Page cell) {
        // The slideshow image stands in as the icon view, so whatever the base indicator does with
        // an icon lands on the page's main picture.
        return cell.getSlideshowImage();
    }
}

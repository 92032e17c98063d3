/*
 * Binds an item to a minimal cell, used for every row whenever the adapter has a minimal mode. It
 * creates the cell with that mode, applies the section's UI parameters and exposes its three views
 * to the base binding. After each bind it asks the cell's line limiter to recompute for the new
 * text.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.views.ArticleListMinimalCell;
import com.obvizo.v2.core.data.models.content.GBItem;

public class ArticleListMinimalIndicator extends ArticleListBaseIndicator<ArticleListMinimalCell, ArticleListMinimalCell.ArticleListMinimalCellUIParams> {

    /**
     * The same mode the adapter holds; it shapes the cell when the cell is created.
     */
    private final CommonConstants.MinimalMode mMinimalMode;

    public ArticleListMinimalIndicator(GBItem item, CommonConstants.MinimalMode minimalMode) {
        super(item);
        mMinimalMode = minimalMode;
    }

    @Override
    public ArticleListMinimalCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListMinimalCell(context, mMinimalMode);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListMinimalCell> holder, ArticleListMinimalCell.ArticleListMinimalCellUIParams uiParameters) {
        // Applies the section's parameters once per created cell; refreshCell then fills it per
        // item.
        holder.getView().initUI(uiParameters);
    }

    @Override
    public ArticleListMinimalCell.ArticleListMinimalCellUIParams getUIParameters(String sectionId) {
        // New parameters built from the section's settings on each call.
        return new ArticleListMinimalCell.ArticleListMinimalCellUIParams().generateParameters(sectionId);
    }

    @Override
    protected TextView getTitleView(ArticleListMinimalCell cell) {
        return cell.getTitleView();
    }

    @Override
    protected TextView getSubtitleView(ArticleListMinimalCell cell) {
        return cell.getSubtitleView();
    }

    @Override
    protected ImageView getIconView(ArticleListMinimalCell cell) {
        return cell.getIconView();
    }

    @Override
    protected void refreshLayout(ArticleListMinimalCell cell, GBBaseRecyclerAdapter adapter, int position, int column) {
        cell.getTextLinesLimiterHandler().notifyDataHasChanged();
    }
}

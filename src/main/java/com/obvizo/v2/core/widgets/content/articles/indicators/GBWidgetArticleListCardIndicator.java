package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;

/**
 * Article card (code 5) or split card (code 4).
 */
public class GBWidgetArticleListCardIndicator extends WidgetContentBaseIndicator {

    private final WArticleListCardCell.CardViewType mCardViewType;

    public GBWidgetArticleListCardIndicator(GBWidgetItem widgetItem, WArticleListCardCell.CardViewType type) {
        super(widgetItem);
        mCardViewType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WArticleListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WArticleListCardCell) holder.itemView).setCurrentCardViewType(mCardViewType);
        ((WArticleListCardCell) holder.itemView).initUI((WArticleListCardCell.WArticleListCardCellUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WArticleListCardCell cell = (WArticleListCardCell) holder.itemView;
        cell.getViewTextTitle().setText(getItemTitle());
        cell.getViewTextSubtitle().setText(getItemSubtitle(uiParameters));
        cell.getViewTextInfos().setText(getItemText());
        loadItemImage(cell.getViewImageThumbnail(), uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WArticleListCardCell.WArticleListCardCellUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    /**
     * Cells of the two kinds are not recycled for one another.
     */
    @Override
    public String getViewTypeKey() {
        return super.getViewTypeKey() + "_" + mCardViewType;
    }
}

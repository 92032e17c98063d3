/*
 * Shows one article as a card or split card in a WArticleListCardCell, the variant being the
 * CardViewType given to the constructor. initCell sets that variant on the reused cell before
 * styling it with the cell's own parameter type, which getUIParameters builds. bindCell fills
 * title, subtitle and thumbnail through bindItem and the info line with getItemText.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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

    public GBWidgetArticleListCardIndicator(GBWidgetItem widgetItem, WArticleListCardCell.CardViewType type) {
        // The type goes to the base class with 1; initCell later casts mCellKind to CardViewType,
        // so that field must hold a value of that type.
        super(widgetItem, type, 1);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WArticleListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WArticleListCardCell) holder.itemView).setCurrentCardViewType((WArticleListCardCell.CardViewType) mCellKind);
        ((WArticleListCardCell) holder.itemView).initUI((WArticleListCardCell.WArticleListCardCellUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WArticleListCardCell cell = (WArticleListCardCell) view;
        bindItem(cell.getViewTextTitle(), cell.getViewTextSubtitle(), cell.getViewImageThumbnail(), uiParameters);
        // The info line shows the item text, not the author as on highlight tiles.
        cell.getViewTextInfos().setText(getItemText());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WArticleListCardCell.WArticleListCardCellUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

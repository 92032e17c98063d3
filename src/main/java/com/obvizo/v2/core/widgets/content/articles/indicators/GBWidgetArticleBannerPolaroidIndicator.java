/*
 * Shows one article of a polaroid banner in a WArticleBannerPolaroidCell. getUIParameters builds
 * the cell's own UIParameters, which initCell casts back before styling, so their types must
 * match. bindCell fills title, subtitle and image through bindItem, then the body with getItemText
 * and the avatar with getItemAuthor.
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerPolaroidCell;

/**
 * Polaroid article banner page (code 24).
 */
public class GBWidgetArticleBannerPolaroidIndicator extends WidgetContentBaseIndicator {

    public GBWidgetArticleBannerPolaroidIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WArticleBannerPolaroidCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WArticleBannerPolaroidCell) holder.itemView).initUI((WArticleBannerPolaroidCell.UIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WArticleBannerPolaroidCell cell = (WArticleBannerPolaroidCell) view;
        bindItem(cell.mTitle, cell.mSubtitle, cell.mImage, uiParameters);
        // Unlike the minimal page, there is a single body view to fill.
        cell.mBody.setText(getItemText());
        // The avatar gets null as its first argument and the item's author as its second.
        cell.mAuthorAvatar.setAvatarUI(null, getItemAuthor());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Built anew on each call from the section id and this item's widget id.
        return new WArticleBannerPolaroidCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

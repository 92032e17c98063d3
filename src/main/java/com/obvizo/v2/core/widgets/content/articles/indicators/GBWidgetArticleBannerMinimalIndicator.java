/*
 * Shows one article of a minimal banner in a WArticleBannerMinimalCell. initCell casts the
 * parameters to the cell's own UIParameters, the type getUIParameters builds, so the two must
 * change together. bindCell fills title, subtitle and image through bindItem, then the body texts
 * and the author avatar.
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerMinimalCell;

/**
 * Minimal article banner page (code 23): full-width image under the texts.
 */
public class GBWidgetArticleBannerMinimalIndicator extends WidgetContentBaseIndicator {

    public GBWidgetArticleBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WArticleBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WArticleBannerMinimalCell) holder.itemView).initUI((WArticleBannerMinimalCell.UIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WArticleBannerMinimalCell cell = (WArticleBannerMinimalCell) view;
        bindItem(cell.mTitle, cell.mSubtitle, cell.mImage, uiParameters);
        // Both body views are set to the same getItemText value, so they never disagree.
        cell.mBody.setText(getItemText());
        cell.mBodyNextToAvatar.setText(getItemText());
        // The avatar is given null as its first argument and only the author from getItemAuthor.
        cell.mAuthorAvatarView.setAvatarUI(null, getItemAuthor());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Must stay WArticleBannerMinimalCell.UIParameters, or the cast in initCell fails.
        return new WArticleBannerMinimalCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

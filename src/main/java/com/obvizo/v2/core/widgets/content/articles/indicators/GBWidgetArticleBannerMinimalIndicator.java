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
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        WArticleBannerMinimalCell cell = (WArticleBannerMinimalCell) holder.itemView;
        cell.mTitle.setText(getItemTitle());
        cell.mSubtitle.setText(getItemSubtitle(uiParameters));
        cell.mBody.setText(getItemText());
        cell.mBodyNextToAvatar.setText(getItemText());
        cell.mAuthorAvatarView.setAvatarUI(null, getItemAuthor());
        loadItemImage(cell.mImage, uiParameters);
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WArticleBannerMinimalCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

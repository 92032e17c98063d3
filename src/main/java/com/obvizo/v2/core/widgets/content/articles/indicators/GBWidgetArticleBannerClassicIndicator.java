/*
 * Shows one article of a classic banner: getViewCell makes a bare WArticleBannerClassicCell,
 * initCell styles it once with the parameters built by getUIParameters, and bindCell fills its
 * title, subtitle and image through the inherited bindItem.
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerClassicCell;

/**
 * Classic article banner page (code 21): image, title and subtitle.
 */
public class GBWidgetArticleBannerClassicIndicator extends WidgetContentBaseIndicator {

    public GBWidgetArticleBannerClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WArticleBannerClassicCell(context);
    }

    /**
     * The parameters are cast to WidgetCommonBaseUIParameters, the type getUIParameters returns;
     * any unrelated type would throw ClassCastException.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WArticleBannerClassicCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WArticleBannerClassicCell cell = (WArticleBannerClassicCell) view;
        // Only the three views that bindItem takes are filled; the cell gets no other data.
        bindItem(cell.mTitle, cell.mSubtitle, cell.mImage, uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // A new parameters object is built on each call from the section id and this item's widget
        // id.
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

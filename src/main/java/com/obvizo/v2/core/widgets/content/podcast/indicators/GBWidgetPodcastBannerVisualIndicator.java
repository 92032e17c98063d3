/*
 * Binds a sound item to a visual banner card. bindItem fills the title, subtitle and thumbnail,
 * and a localized play label is added. Unlike the polaroid and minimal sound banners, it uses
 * plain WidgetCommonBaseUIParameters built with generateWidgetParameters, and it sets no item text
 * or author avatar.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetContentBaseIndicator;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerVisualCell;

/**
 * Visual sound banner card (code 45).
 */
public class GBWidgetPodcastBannerVisualIndicator extends WidgetContentBaseIndicator {

    public GBWidgetPodcastBannerVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPodcastBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WPodcastBannerVisualCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WPodcastBannerVisualCell cell = (WPodcastBannerVisualCell) view;
        bindItem(cell.getViewTextTitle(), cell.getViewTextSubtitle(), cell.getViewImageThumbnail(), uiParameters);
        // The play label is read from Languages on every bind.
        cell.getViewTextPlay().setText(Languages.getPlay());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // These plain widget parameters match initCell's cast to WidgetCommonBaseUIParameters; a
        // banner-specific type is not needed here.
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

/*
 * Binds a sound item to a polaroid banner page. initCell applies
 * WPodcastBannerPolaroidUIParameters, the type that getUIParameters builds with the banner variant
 * of the generator. bindCell fills the title, subtitle and thumbnail through the inherited
 * bindItem. It then sets the info line from the item text and sets the author avatar.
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
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerPolaroidCell;

/**
 * Polaroid sound banner page (code 44).
 */
public class GBWIdgetPodcastBannerPolaroidIndicator extends WidgetContentBaseIndicator {

    public GBWIdgetPodcastBannerPolaroidIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPodcastBannerPolaroidCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WPodcastBannerPolaroidCell) holder.itemView).initUI((WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WPodcastBannerPolaroidCell cell = (WPodcastBannerPolaroidCell) view;
        bindItem(cell.getViewTitleText(), cell.getViewSubtitleText(), cell.getViewThumbnailImage(), uiParameters);
        // The item text goes to the info line, outside bindItem.
        cell.getViewInfosText().setText(getItemText());
        // The avatar gets the item's author, with null as its first argument.
        cell.getViewImageAuthor().setAvatarUI(null, getItemAuthor());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The banner generator is used here, unlike the plain generateWidgetParameters of the
        // visual sound card.
        return new WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters().generateWidgetBannerParameters(sectionId, widgetItem.getWidgetId());
    }
}

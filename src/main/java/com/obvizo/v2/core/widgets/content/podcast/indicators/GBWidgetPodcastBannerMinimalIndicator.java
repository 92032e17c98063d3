/*
 * Binds a sound item to a minimal banner page. initCell applies WPodcastBannerMinimalUIParameters,
 * the type that getUIParameters builds with the banner generator. bindCell fills the title,
 * subtitle and background image through the inherited bindItem. It then sets the item text, a
 * localized play label and the author avatar.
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
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerMinimalCell;

/**
 * Minimal sound banner page (code 43).
 */
public class GBWidgetPodcastBannerMinimalIndicator extends WidgetContentBaseIndicator {

    public GBWidgetPodcastBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPodcastBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        ((WPodcastBannerMinimalCell) holder.itemView).initUI((WPodcastBannerMinimalCell.WPodcastBannerMinimalUIParameters) uiParameters);
    }

    @Override
    protected void bindCell(View view, CommonListCellBaseUIParameters uiParameters) {
        WPodcastBannerMinimalCell cell = (WPodcastBannerMinimalCell) view;
        bindItem(cell.getViewTitleText(), cell.getViewSubtitleText(), cell.getViewBackgroundImage(), uiParameters);
        cell.getViewText().setText(getItemText());
        // The play label comes from Languages on every bind, not from the item.
        cell.getViewPlayText().setText(Languages.getPlay());
        // The avatar shows the item's author, with null as its first argument, as on the polaroid
        // page.
        cell.getViewImageAuthor().setAvatarUI(null, getItemAuthor());
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The parameter type built here must match the cast in initCell.
        return new WPodcastBannerMinimalCell.WPodcastBannerMinimalUIParameters().generateWidgetBannerParameters(sectionId, widgetItem.getWidgetId());
    }
}

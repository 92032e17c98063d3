/*
 * Keeps all of GBWidgetVideoListCardIndicator's init, bind and parameter logic and changes only
 * which view is created, a WPodcastListCardCell. Because that cell extends WVideoListCardCell, the
 * parent's casts in initCell and bindCell still hold for it.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListCardCell;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListCardIndicator;

/**
 * Sound card (code 11) or split card (code 10): the video card, in the sound card cell.
 */
public class GBWidgetPodcastListCardIndicator extends GBWidgetVideoListCardIndicator {

    public GBWidgetPodcastListCardIndicator(GBWidgetItem widgetItem, WPodcastListCardCell.CardViewType type) {
        super(widgetItem, type);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPodcastListCardCell(context);
    }
}

package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.v2.core.widgets.content.videos.views.WVideoListCardCell;

/**
 * Sound card cell: the video card (thumbnail, title, subtitle and infos, as a card or split) shown
 * for a sound. Its CardViewType is the video card's.
 */
public class WPodcastListCardCell extends WVideoListCardCell {

    /**
     * The three constructors follow the usual View ones, so the cell can be built in code or
     * inflated from XML.
     */
    public WPodcastListCardCell(Context context) {
        super(context);
    }

    public WPodcastListCardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WPodcastListCardCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

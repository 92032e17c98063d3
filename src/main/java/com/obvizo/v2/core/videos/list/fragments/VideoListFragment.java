/*
 * The article list fragment for one sub-section, with its rows built by VideoListRecyclerAdapter
 * so that the items use the video cells of the template.
 */
package com.obvizo.v2.core.videos.list.fragments;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.articles.list.fragments.ArticleListFragment;
import com.obvizo.v2.core.videos.list.adapters.VideoListRecyclerAdapter;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The videos of one (sub-)section; tapping one opens the video detail pager.
 */
public class VideoListFragment extends ArticleListFragment {

    public VideoListFragment() {
    }

    public VideoListFragment(String sectionId, int subsectionIndex, SettingsConstants.TemplateType templateType) {
        super(sectionId, subsectionIndex, templateType);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        // The minimal mode is null, so the adapter always picks its cell from mTemplateType.
        return new VideoListRecyclerAdapter(context, sectionId, mTemplateType, null);
    }
}

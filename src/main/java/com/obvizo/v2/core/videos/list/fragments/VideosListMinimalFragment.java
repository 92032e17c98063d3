/*
 * The article minimal list, with rows built by VideoListRecyclerAdapter in minimal mode, so each
 * item uses the minimal video cell.
 */
package com.obvizo.v2.core.videos.list.fragments;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.fragments.ArticleListMinimalFragment;
import com.obvizo.v2.core.videos.list.adapters.VideoListRecyclerAdapter;

/**
 * Full-width minimal video cells, on the video's picture or on the cell colour.
 */
public class VideosListMinimalFragment extends ArticleListMinimalFragment {

    public VideosListMinimalFragment() {
    }

    public VideosListMinimalFragment(String sectionId, int position, CommonConstants.MinimalMode minimalMode) {
        super(sectionId, position, minimalMode);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        // The template is null and only mMinimalMode is set, so the adapter uses its minimal
        // branch and a single column.
        return new VideoListRecyclerAdapter(context, sectionId, null, mMinimalMode);
    }
}

/*
 * Reuses the article list pager for videos. The only change is that each sub-section page is a
 * VideoListFragment, built with this pager's section and template.
 */
package com.obvizo.v2.core.videos.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvizo.v2.core.articles.list.adapters.ArticlesListPagerAdapter;
import com.obvizo.v2.core.videos.list.fragments.VideoListFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * One video list page per sub-section.
 */
public class VideosListPagerAdapter extends ArticlesListPagerAdapter {

    public VideosListPagerAdapter(FragmentManager fragmentManager, String sectionId, SettingsConstants.TemplateType templateType) {
        super(fragmentManager, sectionId, templateType);
    }

    @Override
    protected Fragment createListFragment(int subsectionIndex) {
        // The sub-section index passes through unchanged, so page n lists sub-section n.
        return new VideoListFragment(mSectionId, subsectionIndex, mTemplateType);
    }
}

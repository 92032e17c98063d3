/*
 * Builds the pages of a sound section: each sub-section index gets a SoundListFragment for this
 * section. That fragment always uses the classic article-list template, whatever template this
 * pager was given.
 */
package com.obvizo.v2.core.sounds.list.fragments;

import android.support.v4.app.Fragment;

import com.obvizo.v2.core.articles.list.fragments.ArticleListPagerFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A sound section: a playlist per sub-section.
 */
public class SoundListPagerFragment extends ArticleListPagerFragment {

    public SoundListPagerFragment() {
    }

    public SoundListPagerFragment(String sectionId, int position, SettingsConstants.TemplateType templateType) {
        super(sectionId, position, templateType);
    }

    @Override
    protected Fragment createListFragment(int subsectionIndex) {
        return new SoundListFragment(mSectionId, subsectionIndex);
    }
}

/*
 * Builds the pages of a Twitter section: each sub-section index gets a TwitterListFragment for
 * this section. Unlike the sound pager, it passes on the pager's own template type, though that
 * fragment's adapter still uses the classic template.
 */
package com.obvizo.v2.core.twitter.list.fragments;

import android.support.v4.app.Fragment;

import com.obvizo.v2.core.articles.list.fragments.ArticleListPagerFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A Twitter section: the profile's cover over its tweets (a page per sub-section).
 */
public class TwitterListPagerFragment extends ArticleListPagerFragment {

    public TwitterListPagerFragment() {
    }

    public TwitterListPagerFragment(String sectionId, int position, SettingsConstants.TemplateType templateType) {
        super(sectionId, position, templateType);
    }

    @Override
    protected Fragment createListFragment(int subsectionIndex) {
        return new TwitterListFragment(mSectionId, subsectionIndex, mTemplateType);
    }
}

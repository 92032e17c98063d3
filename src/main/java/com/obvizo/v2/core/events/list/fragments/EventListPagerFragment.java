/*
 * Pages an agenda section's sub-sections, each page an EventListFragment.
 */
package com.obvizo.v2.core.events.list.fragments;

import android.support.v4.app.Fragment;

import com.obvizo.v2.core.articles.list.fragments.ArticleListPagerFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * An agenda section: its sub-sections as pages, each a list of event cards.
 */
public class EventListPagerFragment extends ArticleListPagerFragment {

    public EventListPagerFragment() {
    }

    public EventListPagerFragment(String sectionId, int position, SettingsConstants.TemplateType templateType) {
        super(sectionId, position, templateType);
    }

    /**
     * Every page gets the pager's section id and template type, so all pages share one row style;
     * subsectionIndex picks the page's sub-section.
     */
    @Override
    protected Fragment createListFragment(int subsectionIndex) {
        return new EventListFragment(mSectionId, subsectionIndex, mTemplateType);
    }
}

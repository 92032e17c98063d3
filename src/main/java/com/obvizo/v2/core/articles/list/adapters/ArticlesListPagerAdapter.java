package com.obvizo.v2.core.articles.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * One list page per sub-section of a section (a single page when it has none).
 */
public abstract class ArticlesListPagerAdapter extends FragmentStatePagerAdapter {

    protected final String mSectionId;
    protected final SettingsConstants.TemplateType mTemplateType;

    public ArticlesListPagerAdapter(FragmentManager fragmentManager, String sectionId, SettingsConstants.TemplateType templateType) {
        super(fragmentManager);
        mSectionId = sectionId;
        mTemplateType = templateType;
    }

    @Override
    public Fragment getItem(int position) {
        // Without sub-sections the single page gets -1, the section's own feed. Otherwise the page
        // position is the sub-section index.
        return createListFragment(Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) ? position : -1);
    }

    /**
     * The list of one sub-section (-1: the section's own feed).
     */
    protected abstract Fragment createListFragment(int subsectionIndex);

    @Override
    public int getCount() {
        // A single page when sub-sections are off, otherwise one page per configured sub-section.
        return Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) ? Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) : 1;
    }
}

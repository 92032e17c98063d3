/*
 * Shows a photo section as a pager of sub-sections, each page being a two-column photo grid that
 * opens the slideshow on tap.
 */
package com.obvizo.v2.core.photos.list.fragments;

import android.support.v4.app.Fragment;

import com.obvizo.v2.core.articles.list.fragments.ArticleListPagerFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A photo section: a grid of photos per sub-section.
 */
public class PhotoListPagerFragment extends ArticleListPagerFragment {

    public PhotoListPagerFragment() {
    }

    public PhotoListPagerFragment(String sectionId, int position, SettingsConstants.TemplateType templateType) {
        super(sectionId, position, templateType);
    }

    @Override
    protected Fragment createListFragment(int subsectionIndex) {
        // Every page uses the same section with the pager's sub-section index. The grid template
        // is fixed inside PhotoListFragment whatever templateType this pager got.
        return new PhotoListFragment(mSectionId, subsectionIndex);
    }
}

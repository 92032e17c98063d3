/*
 * Shows an article section as a ViewPager of lists, one page per sub-section. onCreateView
 * inflates the pager into the base fragment's content view and gives it an
 * ArticlesListPagerAdapter whose pages come from createListFragment. It then lets the base set up
 * the pager behaviour. Subclasses override createListFragment to change the list each page shows.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.siga.R;
import com.obvizo.v2.core.articles.list.adapters.ArticlesListPagerAdapter;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.data.SettingsConstants;

/**
 * An article section: its sub-sections as pages, each a list in the section's template.
 */
public class ArticleListPagerFragment extends SimpleNavbarPagerFragment {

    /**
     * Passed unchanged to every page's list; null after the no-argument constructor until
     * setTemplateType sets it.
     */
    protected SettingsConstants.TemplateType mTemplateType;

    public ArticleListPagerFragment() {
    }

    public ArticleListPagerFragment(String sectionId, int position, SettingsConstants.TemplateType templateType) {
        super(sectionId, position);
        mTemplateType = templateType;
    }

    @Override
    protected SettingsConstants.TemplateType getTemplateType() {
        return mTemplateType;
    }

    @Override
    protected void setTemplateType(SettingsConstants.TemplateType templateType) {
        mTemplateType = templateType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View toReturn = super.onCreateView(inflater, container, savedInstanceState);
        // Must come before the lookup below: the pager view exists only once common_pager_fragment
        // is inflated into the content view.
        inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);
        setPager((ViewPager) toReturn.findViewById(com.obvizo.v2.R.id.multicat_pager));
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        getPager().setAdapter(new ArticlesListPagerAdapter(getChildFragmentManager(), mSectionId, mTemplateType) {
            @Override
            protected Fragment createListFragment(int subsectionIndex) {
                // Delegates to the outer method so that a subclass override decides each page's
                // fragment.
                return ArticleListPagerFragment.this.createListFragment(subsectionIndex);
            }
        });
        // Runs last, once the pager and its adapter are in place.
        initPagerBehaviour();
        return toReturn;
    }

    /**
     * The list of one sub-section (-1: the section's own feed).
     */
    protected Fragment createListFragment(int subsectionIndex) {
        return new ArticleListFragment(mSectionId, subsectionIndex, mTemplateType);
    }
}

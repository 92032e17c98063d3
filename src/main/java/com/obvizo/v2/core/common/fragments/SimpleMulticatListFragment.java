package com.obvizo.v2.core.common.fragments;

import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

/**
 * A section list that may be one page of a sub-sections pager: pull-to-refresh reloads its first
 * page, load-more asks for the page after {@link #mNextPage}.
 */
public abstract class SimpleMulticatListFragment extends SimpleNavbarListFragment implements SwipeRefreshLayout.Callbacks {

    /** Url of the next page, null on the last page */
    protected String mNextPage;

    public SimpleMulticatListFragment() {
    }

    public SimpleMulticatListFragment(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex);
    }

    @Override
    public void onRefresh() {
        // The event is labelled with the section's title, not its id.
        StatsManager.getInstance().trackEvent(
                "Section",
                "Refreshed",
                Settings.getGbsettingsSectionsTitle(mSectionId));

        // No page url is passed here, so this asks for the feed's first page.
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, false);
    }

    @Override
    public void onLoadMore() {
        // The current sorting is passed so the next page continues in the same order as the pages
        // already loaded.
        DataManager.instance().getItems(this, mNextPage, mSectionId, mSubsectionIndex, mSortingName, false, true, true, false, false);
    }
}

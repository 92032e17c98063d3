package com.obvizo.v2.core.common.fragments;

import android.view.View;

import com.obvizo.v2.core.data.content.IDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens listing a section's items: it keeps the items loaded so far and receives
 * the pages DataManager.getItems answers.
 */
public abstract class SimpleNavbarListFragment extends SimpleNavbarFragment implements IDataManager.ItemsListener {

    /** Sorting asked of the feed, null for its own order */
    protected String mSortingName;

    /**
     * getmItemsList returns this list itself, not a copy, so callers change it in place.
     */
    private final List<Object> mItemsList = new ArrayList<>();

    public SimpleNavbarListFragment() {
    }

    /**
     * @param subsectionIndex the sub-section listed, -1 for the section itself
     */
    public SimpleNavbarListFragment(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex);
    }

    /**
     * The items loaded so far, in order.
     */
    public List<Object> getmItemsList() {
        return mItemsList;
    }

    protected void showProgressBar() {
        // The progress bar is null before onCreateView has run.
        if (getProgressBar() != null) {
            getProgressBar().setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgressBar() {
        if (getProgressBar() != null) {
            getProgressBar().setVisibility(View.GONE);
        }
    }

    /**
     * Abstract so each screen decides how a received page joins the items already loaded.
     */
    @Override
    public abstract void itemsRetrieved(IDataManager.ItemsContainer itemsContainer);

    @Override
    public abstract void itemsNotRetrieved();
}

/*
 * Hosts a MapListFragment as a child of a SimpleNavbarFragment and feeds it the section's items.
 * onCreateView adds a container below the navbar, reuses or adds the child map, shows the progress
 * bar and asks DataManager for the items with itself as listener. itemsRetrieved hides the
 * progress bar and passes the items to the map with index -1, while itemsNotRetrieved only hides
 * the progress bar.
 */
package com.obvizo.v2.core.maps.list.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;

/**
 * A section shown as a single map of all its places.
 */
public class MapSingle extends SimpleNavbarFragment implements IDataManager.ItemsListener {

    private MapListFragment mMapListFragment;

    public MapSingle() {
    }

    public MapSingle(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout mapContainer = new FrameLayout(getActivity());
        mapContainer.setId(com.obvizo.v2.R.id.map_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin moves the map below the navbar instead of under it.
        params.topMargin = mUnderNavbarHeight;
        getContentView().addView(mapContainer, params);

        // After a re-creation the child FragmentManager may already hold a map in this container,
        // and reusing it avoids adding a second map on top.
        Fragment existingMap = getChildFragmentManager().findFragmentById(mapContainer.getId());
        if (existingMap instanceof MapListFragment) {
            mMapListFragment = (MapListFragment) existingMap;
        } else {
            mMapListFragment = new MapListFragment(mSectionId);
            getChildFragmentManager().beginTransaction().add(mapContainer.getId(), mMapListFragment, "map" + hashCode()).commit();
        }

        getProgressBar().setVisibility(View.VISIBLE);
        DataManager.instance().getItems(this, mSectionId, -1, true);
        return v;
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer) {
        // Both callbacks hide the progress bar, so neither outcome leaves it spinning.
        getProgressBar().setVisibility(View.GONE);
        // -1 is the index refreshMapPoints reads as the section's single list.
        mMapListFragment.refreshMapPoints(new ArrayList<GBItem>(itemsContainer.items), -1);
    }

    @Override
    public void itemsNotRetrieved() {
        getProgressBar().setVisibility(View.GONE);
    }
}

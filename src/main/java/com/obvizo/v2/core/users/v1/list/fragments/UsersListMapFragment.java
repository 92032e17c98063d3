/*
 * Shows a list's users as markers on a MapStandInView, one per GBUser with a non-zero position,
 * labelled with the user's name. refreshMapPoints can run before or after the view exists: it
 * refills the shared marker list each time and pushes it to the view only once onCreateView has
 * made it.
 */
package com.obvizo.v2.core.users.v1.list.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.maps.list.views.MapStandInView;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of a list placed by their position on the map stand-in: one marker per located user,
 * with its name.
 */
public class UsersListMapFragment extends Fragment {

    private String mSectionId;
    private MapStandInView mMapView;
    /**
     * Shared by refreshMapPoints and onCreateView, so markers set before the view exists appear
     * when it is built.
     */
    private final List<MapStandInView.Marker> mPoints = new ArrayList<>();

    public UsersListMapFragment() {
    }

    public UsersListMapFragment(String sectionId) {
        mSectionId = sectionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapStandInView(getActivity());
        mMapView.setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
        mMapView.setMarkers(mPoints);
        return mMapView;
    }

    /**
     * Users without a position are left out.
     */
    public void refreshMapPoints(List<GBItem> points) {
        mPoints.clear();
        for (GBItem point : points) {
            // Only GBUser items count, and a latitude and longitude both zero mean no position:
            // (0, 12.5) is kept but (0, 0) is dropped.
            if (point instanceof GBUser && (((GBUser) point).getLatitude() != 0 || ((GBUser) point).getLongitude() != 0))
                mPoints.add(new MapStandInView.Marker(((GBUser) point).getLatitude(), ((GBUser) point).getLongitude(), ((GBUser) point).getName()));
        }
        if (mMapView != null)
            mMapView.setMarkers(mPoints);
    }
}

package com.obvizo.v2.core.maps.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.list.views.MapStandInView;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a section's places (places, events and articles with a position): one marker per
 * place; tapping a marker opens the place's detail.
 */
public class MapListFragment extends Fragment implements MapStandInView.OnMarkerClickListener {

    private String mSectionId;
    private MapStandInView mMapView;
    /** The places with a marker, in the order of their markers */
    private final ArrayList<GBItem> mPlaces = new ArrayList<>();

    public MapListFragment() {
    }

    /**
     * The section id is kept only in this field.
     */
    public MapListFragment(String sectionId) {
        mSectionId = sectionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapStandInView(getActivity());
        mMapView.setOnMarkerClickListener(this);
        // Shows places that arrived before the view existed.
        showPlaces();
        return mMapView;
    }

    /**
     * Shows the markers of the places of a sub-section (-1: the section's single list); null
     * clears the map.
     */
    public void refreshMapPoints(List<GBItem> items, int subsectionIndex) {
        mPlaces.clear();
        if (items != null) {
            for (GBItem item : items) {
                // A place counts as placed unless both coordinates are 0. (0, 2.35) is kept, while
                // items that are not GBArticle are dropped.
                if (item instanceof GBArticle && (((GBArticle) item).getLatitude() != 0 || ((GBArticle) item).getLongitude() != 0)) {
                    mPlaces.add(item);
                }
            }
        }
        showPlaces();
    }

    private void showPlaces() {
        // Places received before the view exists are kept and drawn in onCreateView.
        if (mMapView == null) {
            return;
        }
        List<MapStandInView.Marker> markers = new ArrayList<>();
        for (GBItem place : mPlaces) {
            markers.add(new MapStandInView.Marker(((GBArticle) place).getLatitude(), ((GBArticle) place).getLongitude(), place.getTitle()));
        }
        mMapView.setMarkers(markers);
    }

    @Override
    public void onMarkerClick(int index) {
        // Markers are in the same order as mPlaces, so the index selects the tapped place. With a
        // null intent, nothing opens.
        Intent intent = NavigationAndDetailsFactory.createMapDetailIntent(mSectionId, mPlaces, index, getActivity());
        if (intent != null) {
            startActivity(intent);
        }
    }
}

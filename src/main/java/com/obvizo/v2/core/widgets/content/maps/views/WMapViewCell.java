package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.list.views.MapStandInView;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Map view cell: the places on the map stand-in, one marker per place; a tap on a marker opens
 * its place.
 */
public class WMapViewCell extends WidgetCommonCell {

    private final MapStandInView mMap;

    public WMapViewCell(Context context) {
        super(context);
        mMap = new MapStandInView(context);
        // Added with layout params so setPlaces can change their height; a view never given params
        // returns null from getLayoutParams().
        mContent.addView(mMap, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void findViews() {
        // Built in code: nothing to look up.
    }

    /**
     * Shows the places of the map view's items in a map of the given height.
     */
    public void setPlaces(final List<GBWidgetItem> places, int height) {
        mMap.getLayoutParams().height = height;
        List<MapStandInView.Marker> markers = new ArrayList<>();
        // One marker per place, in list order, so a marker's index is its place's index in places.
        // Every item must be a GBWidgetMap.
        for (GBWidgetItem item : places) {
            GBMaps place = ((GBWidgetMap) item).getPlace();
            markers.add(new MapStandInView.Marker(place.getLatitude(), place.getLongitude(), place.getTitle()));
        }
        mMap.setMarkers(markers);
        // Set on every bind, replacing the previous listener.
        mMap.setOnMarkerClickListener(new MapStandInView.OnMarkerClickListener() {
            @Override
            public void onMarkerClick(int index) {
                places.get(index).getClickListener().onClick(mMap);
            }
        });
    }

    public MapStandInView getMap() {
        return mMap;
    }
}

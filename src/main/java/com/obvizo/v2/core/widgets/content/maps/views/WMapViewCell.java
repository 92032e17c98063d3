package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.List;

/**
 * Map view cell. Stands in for a map renderer (none is available to the app): each place is a pin
 * with its title, placed by its longitude and latitude within the box holding all the places; a
 * tap on a pin opens its place.
 */
public class WMapViewCell extends WidgetCommonCell {

    private final FrameLayout mMap;

    public WMapViewCell(Context context) {
        super(context);
        mMap = new FrameLayout(context);
        mContent.addView(mMap, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void findViews() {
        // Built in code: nothing to look up.
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
        mMap.setBackgroundColor(getResources().getColor(R.color.widget_map_view_background));
    }

    /**
     * Shows the places of the map view's items in a map of the given height.
     */
    public void setPlaces(List<GBWidgetItem> places, int height) {
        ViewGroup.LayoutParams layoutParams = mMap.getLayoutParams();
        layoutParams.height = height;
        mMap.setLayoutParams(layoutParams);
        mMap.removeAllViews();

        double minLatitude = 90, maxLatitude = -90, minLongitude = 180, maxLongitude = -180;
        for (GBWidgetItem item : places) {
            GBMaps place = ((GBWidgetMap) item).getPlace();
            minLatitude = Math.min(minLatitude, place.getLatitude());
            maxLatitude = Math.max(maxLatitude, place.getLatitude());
            minLongitude = Math.min(minLongitude, place.getLongitude());
            maxLongitude = Math.max(maxLongitude, place.getLongitude());
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int pinWidth = getResources().getDimensionPixelSize(R.dimen.widget_map_view_pin_width);
        for (GBWidgetItem item : places) {
            GBMaps place = ((GBWidgetMap) item).getPlace();
            // North at the top; a single place (or a single line of them) sits in the middle.
            double x = maxLongitude > minLongitude ? (place.getLongitude() - minLongitude) / (maxLongitude - minLongitude) : 0.5;
            double y = maxLatitude > minLatitude ? (maxLatitude - place.getLatitude()) / (maxLatitude - minLatitude) : 0.5;

            TextView pin = new TextView(getContext());
            pin.setText(place.getTitle());
            pin.setGravity(Gravity.CENTER_HORIZONTAL);
            pin.setMaxLines(2);
            pin.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.widget_map_icon, 0, 0);
            pin.setOnClickListener(item.getClickListener());
            FrameLayout.LayoutParams pinParams = new FrameLayout.LayoutParams(pinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            pinParams.leftMargin = (int) (x * (width - pinWidth));
            pinParams.topMargin = (int) (y * height * 2 / 3);
            mMap.addView(pin, pinParams);
        }
    }

    public ViewGroup getMap() {
        return mMap;
    }

    /** The pins, in the order of the places. */
    public View getPin(int index) {
        return mMap.getChildAt(index);
    }
}

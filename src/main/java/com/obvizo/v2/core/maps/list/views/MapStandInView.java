package com.obvizo.v2.core.maps.list.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.obvizo.siga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the map SDK's map view (no map SDK in this build): a plain background with one
 * marker per place, drawn at its latitude and longitude scaled to the bounds of the places, with
 * the place's title beside it. A tap on a marker is handed to the listener.
 */
public class MapStandInView extends View {

    /**
     * A tap on the marker of the place at this index.
     */
    public interface OnMarkerClickListener {
        void onMarkerClick(int index);
    }

    /**
     * A place on the map: its position and its title.
     */
    public static class Marker {
        public final double latitude;
        public final double longitude;
        public final String title;

        public Marker(double latitude, double longitude, String title) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.title = title;
        }
    }

    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private List<Marker> mMarkers = new ArrayList<>();
    private float[] mX = new float[0];
    private float[] mY = new float[0];
    private OnMarkerClickListener mListener;

    public MapStandInView(Context context) {
        super(context);
        mRadius = getResources().getDimension(R.dimen.map_marker_radius);
        setBackgroundColor(getResources().getColor(R.color.map_background_color, null));
        mMarkerPaint.setColor(getResources().getColor(R.color.map_marker_color, null));
        mTextPaint.setColor(getResources().getColor(R.color.map_marker_text_color, null));
        mTextPaint.setTextSize(mRadius * 1.6f);
    }

    public void setMarkers(List<Marker> markers) {
        mMarkers = new ArrayList<>(markers);
        // The copy keeps the indices stable against later changes to the caller's list.
        // requestLayout makes onLayout place the new markers, and invalidate redraws them.
        requestLayout();
        invalidate();
    }

    /**
     * This returns the held list, whose indices are the ones passed to onMarkerClick.
     */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeMarkers(right - left, bottom - top);
    }

    /**
     * Screen position of each marker: the places' bounds fill the view inside a margin, north up.
     */
    private void placeMarkers(int width, int height) {
        // The bounds start at the opposite extremes so the first marker sets them; with no markers
        // they stay inverted, and the loop below makes empty position arrays.
        double minLatitude = Double.MAX_VALUE, maxLatitude = -Double.MAX_VALUE, minLongitude = Double.MAX_VALUE, maxLongitude = -Double.MAX_VALUE;
        for (Marker marker : mMarkers) {
            minLatitude = Math.min(minLatitude, marker.latitude);
            maxLatitude = Math.max(maxLatitude, marker.latitude);
            minLongitude = Math.min(minLongitude, marker.longitude);
            maxLongitude = Math.max(maxLongitude, marker.longitude);
        }
        // A margin of four radii keeps the markers off the edges of the view.
        float margin = mRadius * 4;
        mX = new float[mMarkers.size()];
        mY = new float[mMarkers.size()];
        for (int i = 0; i < mMarkers.size(); i++) {
            Marker marker = mMarkers.get(i);
            // When all places share a longitude, or there is only one place, this avoids a
            // division by zero and puts the marker at the middle (0.5).
            double x = maxLongitude > minLongitude ? (marker.longitude - minLongitude) / (maxLongitude - minLongitude) : 0.5;
            // The latitude is inverted so that north is at the top: with latitudes 10 to 20, a
            // place at 20 gives y = 0, which is the top margin.
            double y = maxLatitude > minLatitude ? (maxLatitude - marker.latitude) / (maxLatitude - minLatitude) : 0.5;
            // Math.max(0, ...) keeps the markers at the margin when the view is narrower than two
            // margins. With width 100 and margin 16, x runs from 16 to 84.
            mX[i] = (float) (margin + x * Math.max(0, width - 2 * margin));
            mY[i] = (float) (margin + y * Math.max(0, height - 2 * margin));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is bounded by both sizes because setMarkers replaces the list before the next
        // layout rebuilds mX and mY.
        for (int i = 0; i < mX.length && i < mMarkers.size(); i++) {
            canvas.drawCircle(mX[i], mY[i], mRadius, mMarkerPaint);
            // The title starts 1.5 radii right of the centre, with its baseline half a radius
            // below it.
            canvas.drawText(mMarkers.get(i).title, mX[i] + mRadius * 1.5f, mY[i] + mRadius / 2, mTextPaint);
        }
    }

    /**
     * The marker nearest to the point, within twice its radius; -1 for none.
     */
    public int getMarkerAt(float x, float y) {
        int found = -1;
        // A tap farther than twice the radius finds nothing. With <=, the later of two equally
        // near markers wins.
        float bestDistance = mRadius * 2;
        for (int i = 0; i < mX.length; i++) {
            float distance = (float) Math.hypot(mX[i] - x, mY[i] - y);
            if (distance <= bestDistance) {
                bestDistance = distance;
                found = i;
            }
        }
        return found;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down event must be consumed, or the view receives no ACTION_UP for the tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = getMarkerAt(event.getX(), event.getY());
            if (index >= 0 && mListener != null) {
                mListener.onMarkerClick(index);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

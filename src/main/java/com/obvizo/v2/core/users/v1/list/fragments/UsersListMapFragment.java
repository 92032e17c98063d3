package com.obvizo.v2.core.users.v1.list.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of a list placed by their position. No map service is reachable here: a plain
 * renderer stands in for the map, drawing each located user as a pin with its name inside the
 * bounds of all the pins.
 */
public class UsersListMapFragment extends Fragment {

    private String mSectionId;
    private UsersMapView mMapView;
    private List<GBItem> mPoints = new ArrayList<>();

    public UsersListMapFragment() {
    }

    public UsersListMapFragment(String sectionId) {
        mSectionId = sectionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new UsersMapView(getActivity(), Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(mSectionId));
        mMapView.setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
        mMapView.setPoints(mPoints);
        return mMapView;
    }

    /**
     * Users without a position are left out.
     */
    public void refreshMapPoints(List<GBItem> points) {
        mPoints = new ArrayList<>();
        for (GBItem point : points) {
            if (point instanceof GBUser && (((GBUser) point).getLatitude() != 0 || ((GBUser) point).getLongitude() != 0))
                mPoints.add(point);
        }
        if (mMapView != null)
            mMapView.setPoints(mPoints);
    }

    private static class UsersMapView extends View {

        private final Paint mPinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<GBItem> mPoints = new ArrayList<>();

        UsersMapView(Context context, int pinColor) {
            super(context);
            mPinPaint.setColor(pinColor);
            mTextPaint.setColor(Color.DKGRAY);
            mTextPaint.setTextSize(UiUtils.convertDpToPixel(12));
        }

        void setPoints(List<GBItem> points) {
            mPoints = points;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mPoints.isEmpty())
                return;
            double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
            for (GBItem point : mPoints) {
                GBUser user = (GBUser) point;
                minLat = Math.min(minLat, user.getLatitude());
                maxLat = Math.max(maxLat, user.getLatitude());
                minLng = Math.min(minLng, user.getLongitude());
                maxLng = Math.max(maxLng, user.getLongitude());
            }
            float margin = UiUtils.convertDpToPixel(32);
            float width = getWidth() - 2 * margin;
            float height = getHeight() - 2 * margin;
            float radius = UiUtils.convertDpToPixel(6);
            for (GBItem point : mPoints) {
                GBUser user = (GBUser) point;
                // A single pin, or pins on one line, sit in the middle
                float x = margin + (maxLng > minLng ? (float) ((user.getLongitude() - minLng) / (maxLng - minLng)) * width : width / 2);
                float y = margin + (maxLat > minLat ? (float) ((maxLat - user.getLatitude()) / (maxLat - minLat)) * height : height / 2);
                canvas.drawCircle(x, y, radius, mPinPaint);
                canvas.drawText(user.getName(), x + radius * 1.5f, y + radius / 2, mTextPaint);
            }
        }
    }
}

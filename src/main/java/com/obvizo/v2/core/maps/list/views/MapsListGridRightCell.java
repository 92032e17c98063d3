/*
 * Shows one map place in a cell built from the maps_list_grid_right_cell layout. initUI runs once
 * with explicit style values: it fixes the content height, finds the text and image views, and
 * gives each its color, typeface and size. refresh fills those views from a GBMaps item with
 * title, subtitle, an upper-cased filtering label, the distance when present, the headline marker
 * and the thumbnail. initUI must come first, since refresh uses the views it finds and the
 * mSectionId it stores.
 */
package com.obvizo.v2.core.maps.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class MapsListGridRightCell extends CommonCell2 {
    private static final String TAG = MapsListGridLeftCell.class.getSimpleName();
    public ImageView mIcon;
    protected TextView mTitle;
    protected TextView mSubtitle;
    private TextView mDistance;
    protected TextView mMapInfos;

    private String mSectionId;

    public MapsListGridRightCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.maps_list_grid_right_cell, mContent, true);
    }

    public MapsListGridRightCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.maps_list_grid_right_cell, mContent, true);
    }

    public MapsListGridRightCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.maps_list_grid_right_cell, mContent, true);
    }

    /**
     * height is written into mContent's FrameLayout params. Cell color, separator type and color,
     * section id and line number are passed to the base initUI.
     */
    public void initUI(final int height, final Typeface titleTypeface, final int titleSize,
            final int titleColor, final Typeface subtitleTypeface, final int subtitleSize,
            final int subtitleColor, final Typeface mapInfosTypeface, final int mapInfosSize,
            final int mapInfosColor, final int lineNumber, final SettingsConstants.ThumbFormat thumbFormat,
            final SettingsConstants.ThumbPosition thumbPosition, final int cellColor, final boolean showInfos,
            final boolean showThumb, SettingsConstants.SeparatorType separatorType, int separatorColor, String sectionId,
            boolean isRTL) {
        super.initUI(cellColor, separatorType, separatorColor, sectionId, lineNumber);
        mSectionId = sectionId;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.height = height;
        mContent.setLayoutParams(lp);

        mTitle = (TextView) findViewById(com.obvizo.v2.R.id.map_title);
        mDistance = (TextView) findViewById(com.obvizo.v2.R.id.map_distance);
        mSubtitle = (TextView) findViewById(com.obvizo.v2.R.id.map_subtitle);
        mMapInfos = (TextView) findViewById(com.obvizo.v2.R.id.map_infos);
        // In RTL the four text views are right-aligned; otherwise the layout's own gravity stays.
        if (isRTL) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
            mMapInfos.setGravity(Gravity.RIGHT);
            mDistance.setGravity(Gravity.RIGHT);
        }

        // Set visible first, then INVISIBLE when showInfos is false, so the hidden line still
        // holds its space, unlike GONE.
        mMapInfos.setVisibility(View.VISIBLE);
        mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.map_icon);

        // Title
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        // setTextSize with one argument takes the size in scaled pixels.
        mTitle.setTextSize(titleSize);

        // The distance view reuses the map-infos color, typeface and size.
        mDistance.setTextColor(mapInfosColor);
        mDistance.setTypeface(mapInfosTypeface);
        mDistance.setTextSize(mapInfosSize);

        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);

        mMapInfos.setTextColor(mapInfosColor);
        mMapInfos.setTypeface(mapInfosTypeface);
        mMapInfos.setTextSize(mapInfosSize);

        if (!showInfos) {
            mMapInfos.setVisibility(View.INVISIBLE);
        }
    }

    public void refresh(GBItem gbItem, Bitmap defaultImage, int lineNumber) {
        // Casting to GBMaps means any other GBItem subtype fails here with ClassCastException.
        GBMaps mMapPlace = (GBMaps) gbItem;
        mTitle.setText(mMapPlace.getTitle());
        mSubtitle.setText(mMapPlace.formatSubtitle(mSectionId));

        // The label is read from the "type" key of the filtering object. If the key is missing,
        // getString throws, the error is logged and filtering stays null.
        JSONObject filterInfos = mMapPlace.getFiltering();
        String filtering = null;
        if (filterInfos != null) {
            if (filterInfos != null) {
                try {
                    filtering = filterInfos.getString("type");
                } catch (JSONException e) {
                    GBLog.e("error parsing filtering", e.toString());
                }
            }
        }

        // Null, empty or the literal text "null" leave the label empty; other values are
        // upper-cased, e.g. "park" becomes "PARK".
        if (filtering != null && !filtering.equals("") &&!filtering.equals("null"))
            mMapInfos.setText(filtering.toUpperCase());
        else mMapInfos.setText("");

        // The distance appears only when Utils.isStringValid accepts the string; otherwise it is
        // GONE and takes no room.
        if (Utils.isStringValid(mMapPlace.getDistanceString())) {
            GBLog.d(TAG, mMapPlace.getDistanceString());
            mDistance.setVisibility(View.VISIBLE);
            mDistance.setText(mMapPlace.getDistanceString());
        } else {
            GBLog.d(TAG, "NO GEOLOC");
            mDistance.setVisibility(View.GONE);
        }

        // The headline marker is switched both on and off, so refreshing with another item never
        // leaves the previous item's marker.
        if (mMapPlace.isHeadLine()) {
            findViewById(com.obvizo.v2.R.id.map_headline).setVisibility(View.VISIBLE);
        } else {
            findViewById(com.obvizo.v2.R.id.map_headline).setVisibility(View.GONE);
        }
        // DataManager's image loader gets the thumbnail, the icon view and defaultImage.
        DataManager.instance().loadItemImage(mMapPlace.getThumbnail(), mIcon, defaultImage);
    }
}

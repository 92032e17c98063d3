/*
 * Shows one map place in a cell built from the maps_list_grid_left_cell layout. initUI is called
 * once with explicit style values: it sets the content height, finds the text and image views, and
 * applies color, typeface and size to each. refresh then fills those views from a GBMaps item:
 * title, subtitle, an upper-cased filtering label, the distance when present, the headline marker
 * and the thumbnail. refresh therefore needs initUI to have run first, both for the views and for
 * mSectionId.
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

public class MapsListGridLeftCell extends CommonCell2 {
    private static final String TAG = "MapsListGridLeftCell";
    public ImageView mIcon;
    protected TextView mTitle;
    protected TextView mSubtitle;
    private TextView mDistance;
    protected TextView mMapInfos;
    private String mSectionId;

    public MapsListGridLeftCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.maps_list_grid_left_cell, mContent, true);
    }

    public MapsListGridLeftCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.maps_list_grid_left_cell, mContent, true);
    }

    public MapsListGridLeftCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.maps_list_grid_left_cell, mContent, true);
    }

    /**
     * height becomes the height of mContent's FrameLayout params. Cell color, separator, section
     * id and line number go to the base initUI.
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

        if (isRTL) {
            mTitle.setGravity(Gravity.LEFT);
            mSubtitle.setGravity(Gravity.LEFT);
            mMapInfos.setGravity(Gravity.LEFT);
            mDistance.setGravity(Gravity.LEFT);
        }

        // Made visible first, then turned INVISIBLE when showInfos is false, which keeps its space
        // in the layout, unlike GONE.
        mMapInfos.setVisibility(View.VISIBLE);
        mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.map_icon);

        // Title
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        // The single-argument setTextSize reads the value in scaled pixels.
        mTitle.setTextSize(titleSize);

        // Distance text takes the map-infos color, typeface and size rather than a style of its
        // own.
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
        // The item is cast to GBMaps, so any other GBItem subtype throws ClassCastException here.
        GBMaps mMapPlace = (GBMaps) gbItem;
        mTitle.setText(mMapPlace.getTitle());
        mSubtitle.setText(mMapPlace.formatSubtitle(mSectionId));

        // The filtering label comes from the "type" key of the item's filtering object. A missing
        // key makes getString throw; that is logged and leaves filtering null.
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

        // Null, empty or the literal text "null" clear the label; anything else is shown
        // upper-cased, e.g. "museum" becomes "MUSEUM".
        if (filtering != null && !filtering.equals("") && !filtering.equals("null"))
            mMapInfos.setText(filtering.toUpperCase());
        else
            mMapInfos.setText("");

        // Distance is shown only when Utils.isStringValid accepts it; otherwise it is GONE, so it
        // takes no space.
        if (Utils.isStringValid(mMapPlace.getDistanceString())) {
            GBLog.d(TAG, mMapPlace.getDistanceString());
            mDistance.setVisibility(View.VISIBLE);
            mDistance.setText(mMapPlace.getDistanceString());
        } else {
            GBLog.d(TAG, "NO GEOLOC");
            mDistance.setVisibility(View.GONE);
        }

        // The headline view is set both ways, so a cell refreshed with a new item does not keep
        // the previous item's state.
        if (mMapPlace.isHeadLine()) {
            findViewById(com.obvizo.v2.R.id.map_headline).setVisibility(View.VISIBLE);
        } else {
            findViewById(com.obvizo.v2.R.id.map_headline).setVisibility(View.GONE);
        }
        // The thumbnail, the target view and defaultImage are handed to DataManager's image
        // loader.
        DataManager.instance().loadItemImage(mMapPlace.getThumbnail(), mIcon, defaultImage);
    }
}

/*
 * Builds a list cell for a map item: each constructor inflates the same layout into the base
 * cell's mContent, and initUI then picks and styles the title, subtitle, icon and distance views
 * from a MapsListClassicCellUIParams object. The getters return those views, so they give null
 * until initUI has run.
 */
package com.obvizo.v2.core.maps.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class MapsListClassicCell extends CommonCell2 {
    private static final String TAG = "MapsListClassicCell";
    public ImageView mIcon;
    protected GBTextView mTitle;
    protected GBTextView mSubtitle;
    private GBTextView mDistance;

    public MapsListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.maps_list_classic_cell, mContent, true);
    }

    public MapsListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.maps_list_classic_cell, mContent, true);
    }

    public MapsListClassicCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.maps_list_classic_cell, mContent, true);
    }

    /**
     * The base setup runs first, then common padding. Views are looked up only here, after a
     * constructor has inflated the layout.
     */
    public void initUI(MapsListClassicCellUIParams params) {
        super.initUI(params);
        addCommonPadding();

        mTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.map_title);
        mSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.map_infos);

        // Only RTL changes gravity here; otherwise the layout's own gravity stays.
        if (params.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        if (params.mShowInfos) {
            mSubtitle.setVisibility(View.VISIBLE);
        } else {
            mSubtitle.setVisibility(View.GONE);
        }

        // LEFT selects the left icon and distance views; any other thumb position selects the
        // right ones.
        if (params.mThumbPosition == SettingsConstants.ThumbPosition.LEFT) {
            mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.map_icon_left);
            mDistance = (GBTextView) findViewById(com.obvizo.v2.R.id.map_distance_left);
        } else {
            mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.map_icon_right);
            mDistance = (GBTextView) findViewById(com.obvizo.v2.R.id.map_distance_right);
        }
        // With no thumbnail, the distance moves to the standalone map_distance view, which alone
        // gets the subtitle font here. The thumbnail-side distance views keep their layout
        // styling.
        if (params.mShowThumb) {
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
            mDistance = (GBTextView) findViewById(com.obvizo.v2.R.id.map_distance);
            mDistance.setGBSettingsFont(params.mSubtitleFont);
        }

        mTitle.setGBSettingsFont(params.mTitleFont);

        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    public GBTextView getTitle() {
        return mTitle;
    }

    public GBTextView getSubtitle() {
        return mSubtitle;
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public GBTextView getDistance() {
        return mDistance;
    }

    /**
     * Adds the section's text font to the base parameters. generateParameters returns this so it
     * can be chained after construction.
     */
    public static class MapsListClassicCellUIParams extends CommonListCellBaseUIParameters {
        public GBSettingsFont mTextFont;

        @Override
        public MapsListClassicCellUIParams generateParameters(String sectionId) {
            super.generateParameters(sectionId);

            mTextFont = Settings.getGbsettingsSectionsTextfont(sectionId);

            return this;
        }
    }
}

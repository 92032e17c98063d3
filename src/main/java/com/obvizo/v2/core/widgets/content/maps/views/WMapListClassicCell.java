/*
 * Builds a compact map list row with a title, an address line with a tinted pin icon, two distance
 * labels and an optional thumbnail. The constructors inflate the classic layout into mContent,
 * findViews fills the public view fields, and initUI styles them from the shared base parameters.
 * The thumbnail is sized from the article widget's square or wide dimensions, or hidden when
 * thumbnails are switched off.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WMapListClassicCell extends WidgetCommonCell {

    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public GBTextView mImageDistance;
    public GBTextView mNoImageDistance;
    public ImageView mImage;

    public ImageView mImageAddressIcon;
    public ViewGroup mAddressContainer;

    public WMapListClassicCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_map_list_classic_cell, mContent, true);
    }

    public WMapListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_map_list_classic_cell, mContent, true);
    }

    public WMapListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_map_list_classic_cell, mContent, true);
    }


    /**
     * The base parameter type is enough here because only its fonts, RTL flag and thumbnail
     * settings are read.
     */
    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        Resources res = getResources();
        int padding = res.getDimensionPixelOffset(R.dimen.widget_common_padding);
        // The same padding is applied on all four sides of the content.
        mContent.setPadding(padding, padding, padding, padding);

        mTitle.setGBSettingsFont(uiParameters.mTitleFont);
        mSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);
        // The no-image distance label shares the subtitle font; the image distance label gets no
        // font here.
        mNoImageDistance.setGBSettingsFont(uiParameters.mSubtitleFont);

        if (uiParameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // Tint the icon.
        mImageAddressIcon.setColorFilter(uiParameters.mSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);

        ViewGroup.LayoutParams l = mImage.getLayoutParams();

        if (uiParameters.mShowThumb) {
            mImage.setVisibility(VISIBLE);

            // If the format matches neither case, the existing layout params are set again
            // unchanged.
            switch (uiParameters.mThumbFormat) {
                case SQUARE:
                    l.width = res.getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    l.height = res.getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    break;
                case WIDE:
                    l.width = res.getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_w);
                    l.height = res.getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_h);
                    break;
            }

            mImage.setLayoutParams(l);
        } else {
            // GONE also removes the image's space, so the text can use the full row width.
            mImage.setVisibility(GONE);
        }
    }

    @Override
    protected void findViews() {
        mTitle = (GBTextView)findViewById(com.obvizo.v2.R.id.cell_title);
        mSubtitle = (GBTextView)findViewById(com.obvizo.v2.R.id.tvWMapListClassicAddress);
        mImageDistance = (GBTextView)findViewById(com.obvizo.v2.R.id.cell_distance_image);
        mNoImageDistance = (GBTextView)findViewById(com.obvizo.v2.R.id.cell_distance_no_image);
        mImage = (ImageView)findViewById(com.obvizo.v2.R.id.cell_image);
        mImageAddressIcon = (ImageView)findViewById(com.obvizo.v2.R.id.ivWMapListClassicAddressIcon);
        mAddressContainer = (ViewGroup)findViewById(com.obvizo.v2.R.id.layoutWMapListClassicAddressContainer);
    }
}

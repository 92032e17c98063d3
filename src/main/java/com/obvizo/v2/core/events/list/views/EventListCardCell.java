/*
 * Card row view for an event list that inflates its layout into the content area supplied by
 * CommonCell2 in each constructor. initUI must run before the getters are used: it looks up the
 * child views and applies colors, fonts, RTL gravity and the divider from an
 * EventsListCellUIParameters, and until then the view fields are null. After that, a binder such
 * as the indicator's refreshCell uses the getters and the show and hide helpers to display one
 * event. EventsListCellUIParameters reads the section's settings in generateParameters and returns
 * itself, so it can be built in one expression.
 */
package com.obvizo.v2.core.events.list.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class EventListCardCell extends CommonCell2 {

    /**
     * These view references stay null until initUI looks them up.
     */
    private ViewGroup mDateContainer;
    private ImageView mImage;
    private GBTextView mTitle;

    private ViewGroup mSubTitleContainer;
    private ImageView mSubTitleIcon;
    private GBTextView mSubtitle;
    private GBTextView mInfos;

    private GBButton mActionButton;

    private ImageView mCustomDivider;

    public EventListCardCell(Context context) {
        // Each constructor inflates the same layout into mContent, so the views exist in the tree
        // before initUI searches for them.
        super(context);
        LayoutInflater.from(context).inflate(R.layout.event_list_card_cell, mContent, true);
    }

    public EventListCardCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.event_list_card_cell, mContent, true);
    }

    public EventListCardCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.event_list_card_cell, mContent, true);
    }

    public void initUI(EventsListCellUIParameters params) {
        super.initUI(params.mBorderColor, params.mDividerType, params.mDividerColor);

        Resources res = getResources();

        mDateContainer = findViewById(com.obvizo.v2.R.id.event_date_indicator);
        mImage = findViewById(com.obvizo.v2.R.id.event_image);
        mTitle = findViewById(com.obvizo.v2.R.id.event_title);
        mSubTitleContainer = findViewById(com.obvizo.v2.R.id.event_subtitle_container);
        mSubTitleIcon = findViewById(com.obvizo.v2.R.id.event_subtitle_icon);
        mSubtitle = findViewById(com.obvizo.v2.R.id.event_subtitle);
        mInfos = findViewById(com.obvizo.v2.R.id.event_infos);
        mActionButton = findViewById(com.obvizo.v2.R.id.event_action_button);
        mCustomDivider = findViewById(com.obvizo.v2.R.id.custom_cell_divider);

        setBackgroundColor(params.mCellBackgroundColor);

        // The same date background color is passed for both arguments of the oval background.
        mDateContainer.setBackground(UiUtils.createOvalBackground(params.mDateBackgroundColor, params.mDateBackgroundColor));
        // When the date background is transparent or matches the cell background, the day, month
        // and now texts switch to the big sizes; the indicator's refreshCell applies matching
        // layout changes under the same color test in HOUR mode.
        if( params.mDateBackgroundColor == Color.TRANSPARENT || params.mDateBackgroundColor == params.mCellBackgroundColor ) {
            GBTextView day = mDateContainer.findViewById(com.obvizo.v2.R.id.event_date_day);
            GBTextView month = mDateContainer.findViewById(com.obvizo.v2.R.id.event_date_month);
            GBTextView rightNow = mDateContainer.findViewById(com.obvizo.v2.R.id.event_date_today_bullet);

            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled a second time.
            day.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.event_list_day_textsize_big));
            month.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.event_list_month_textsize_big));
            rightNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.event_list_now_mention_textsize_big));
        }

        // Only ever shows the image; hiding it when thumbnails are off is left to the bind code.
        if( params.mShowThumb ) {
            mImage.setVisibility(VISIBLE);
        }

        mTitle.setGBSettingsFont(params.mTitleFont);

        // With infos off the whole subtitle container is hidden, while with infos on only the
        // subtitle text is set visible and the container keeps its layout visibility.
        if( params.mShowInfos ) {
            mInfos.setGBSettingsFont(params.mInfosFont);
            mInfos.setVisibility(VISIBLE);

            mSubtitle.setGBSettingsFont(params.mSubtitleFont);

            // The location icon is turned from a vector drawable into a bitmap and recolored with
            // the subtitle font color, so icon and address share a color.
            mSubTitleIcon.setImageBitmap(UiUtils.createColoredBitmap(UiUtils.drawableToBitmap(DataManager.getVectorDrawableFromResource(R.drawable.location_icon)), params.mSubtitleFont.getColor()));
            mSubtitle.setVisibility(VISIBLE);
        } else {
            mInfos.setVisibility(GONE);
            mSubTitleContainer.setVisibility(GONE);
        }

        mActionButton.styleButton(params.mActionButtonBackgroundColor, params.mActionButtonBackgroundColorGradient, params.mActionButtonColor);

        if( params.mIsRtl ) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
            mInfos.setGravity(Gravity.RIGHT);
        }

        // The divider drawable is built from the same type and color passed to the base initUI.
        Drawable separator = UiUtils.getListSeparator(getContext(), params.mDividerType, params.mDividerColor);
        mCustomDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mCustomDivider.setImageDrawable(separator);
    }

    /**
     * Uses GONE so a hidden divider takes no space; calling this before initUI throws
     * NullPointerException because mCustomDivider is still null.
     */
    @Override
    public void showDivider(boolean needed) {
        mCustomDivider.setVisibility(needed ? VISIBLE : GONE);
    }

    public ViewGroup getDateContainer() {
        return mDateContainer;
    }

    public ImageView getImageV() {
        return mImage;
    }

    public GBTextView getTitleV() {
        return mTitle;
    }

    public GBTextView getSubtitleV() {
        return mSubtitle;
    }

    public ViewGroup getSubtitleContainerV() {
        return mSubTitleContainer;
    }

    public GBTextView getInfosV() {
        return mInfos;
    }

    public GBButton getActionButtonV() {
        return mActionButton;
    }

    /**
     * Looks the icon up on each call instead of caching it; mDateContainer must already be set by
     * initUI.
     */
    public ImageView getAllDayIcon() {
        return mDateContainer.findViewById(com.obvizo.v2.R.id.event_date_all_day_icon);
    }

    /**
     * Hides the day, month and bullet views in favor of the icon; hideAllDayIcon does not restore
     * them, so they stay hidden until other code makes them visible.
     */
    public void showAllDayIcon() {
        mDateContainer.findViewById(com.obvizo.v2.R.id.event_date_day).setVisibility(GONE);
        mDateContainer.findViewById(com.obvizo.v2.R.id.event_date_month).setVisibility(GONE);
        mDateContainer.findViewById(com.obvizo.v2.R.id.event_date_today_bullet).setVisibility(GONE);
        mDateContainer.findViewById(com.obvizo.v2.R.id.event_date_all_day_icon).setVisibility(VISIBLE);
    }

    public void hideAllDayIcon() {
        mDateContainer.findViewById(com.obvizo.v2.R.id.event_date_all_day_icon).setVisibility(GONE);
    }

    /**
     * INVISIBLE keeps the container's space, so card content keeps the same offset whether or not
     * the date shows; the null check makes this a no-op before initUI.
     */
    public void toggleDateContainer(boolean show) {
        if (mDateContainer != null) {
            mDateContainer.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Moving to the bottom only adds ALIGN_PARENT_BOTTOM and keeps the current size; moving back
     * resets width, height and a right-only margin from dimensions and clears the rule by passing
     * 0. setLayoutParams applies the changed params to the view.
     */
    public void toggleMoveDateContainerToBottom(boolean toBottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mDateContainer.getLayoutParams();

        if( toBottom ) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.event_date_indicator_width);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.event_date_indicator_height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.setMargins(0,0, getResources().getDimensionPixelSize(R.dimen.event_date_indicator_margin_right), 0);
        }

        mDateContainer.setLayoutParams(layoutParams);
    }

    /**
     * The null check makes this a no-op before initUI has found the button.
     */
    public void setOnActionButtonClickListener(OnClickListener listener) {
        if( mActionButton != null ) {
            mActionButton.setOnClickListener(listener);
        }
    }

    /**
     * Card-specific styling added on top of the common list parameters; the indicator reads the
     * margins for borders and mBulletDisplay for the all-day and bullet cases.
     */
    public static class EventsListCellUIParameters extends CommonListCellBaseUIParameters {
        public int mDateColor;
        public int mDateBackgroundColor;
        public GBSettingsFont mInfosFont;
        public SettingsConstants.BulletDisplayType mBulletDisplay;
        public int mActionButtonBackgroundColor;
        public int mActionButtonColor;
        public GBSettingsGradient mActionButtonBackgroundColorGradient;

        public int mMarginLeft;
        public int mMarginTop;
        public int mMarginRight;
        public int mMarginBottom;

        /**
         * Fills the common fields through super first, then reads each card setting for the
         * section; returning this lets getUIParameters create and return it in one expression.
         */
        @Override
        public EventsListCellUIParameters generateParameters(String sectionId) {
            super.generateParameters(sectionId);
            mBulletDisplay = Settings.getGbsettingsSectionsBulletDisplay(sectionId);
            mInfosFont = Settings.getGbsettingsSectionsInfosfont(sectionId);
            mActionButtonBackgroundColor = Settings.getGbsettingsSectionsActionButtonbackgroundcolor(sectionId);
            mActionButtonBackgroundColorGradient = Settings.getGbsettingsSectionsActionbuttonbackgroundcolorgradient(mSectionId);
            mActionButtonColor = Settings.getGbsettingsSectionsActionbuttoncolor(sectionId);
            mDateColor = Settings.getGbsettingsSectionsDateColor(sectionId);
            mDateBackgroundColor = Settings.getGbsettingsSectionsDateBackgroundColor(sectionId);

            // The indicator uses these margins only as flags: a value above zero turns on the
            // matching border.
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
            mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionId, true);
            mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
            mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionId, true);
            return this;
        }
    }
}

/*
 * Shows one event as a banner card: each constructor inflates the card layout into the inherited
 * mContent container, findViews caches the child views, and initUI styles them from a UIParameters
 * that the nested class fills from WidgetsSettings for a widget id. setDateText then switches the
 * date badge between an all-day icon, a bullet text, a day and month pair, or nothing, while the
 * getters hand the title, texts and address views to the caller for filling. The cached view
 * fields are null until findViews has run, and initUI and setDateText use them without null
 * checks.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

public class WEventBannerVisualCell extends WidgetCommonCell {

    // Text
    private GBTextView viewTextTexts;
    private GBTextView viewTextTitle;
    private GBTextView viewTextDateDay;
    private GBTextView viewTextDateMonth;
    private GBTextView viewTextDateTodayBullet;
    private GBTextView viewTextAddress;
    // Image
    public ImageView mImage;
    private ImageView viewImageAddessIcon;
    private ImageView viewImageAllDayIcon;
    // Container
    private ViewGroup viewDateContainer;
    private ViewGroup viewAddressContainer;
    private ViewGroup viewInfosContainer;

    /**
     * With attachToRoot true the inflated views become children of mContent; all three
     * constructors inflate the same layout, so every construction path yields the same view tree.
     */
    public WEventBannerVisualCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_event_banner_visual_cell, mContent, true);
    }

    public WEventBannerVisualCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_event_banner_visual_cell, mContent, true);
    }

    public WEventBannerVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_event_banner_visual_cell, mContent, true);
    }

    /**
     * Each lookup casts the view found by id; an id absent from the inflated layout yields null,
     * which the cast lets through, so the failure would only surface later as a
     * NullPointerException in initUI or setDateText.
     */
    @Override
    protected void findViews() {
        // Text
        viewTextTitle = (GBTextView) this.findViewById(com.obvizo.v2.R.id.cell_title);
        viewTextTexts = (GBTextView) this.findViewById(com.obvizo.v2.R.id.cell_hour);
        viewTextAddress = (GBTextView) this.findViewById(com.obvizo.v2.R.id.cell_address_text);
        viewTextDateDay = (GBTextView) this.findViewById(com.obvizo.v2.R.id.cell_date_day);
        viewTextDateMonth = (GBTextView) this.findViewById(com.obvizo.v2.R.id.cell_date_month);
        viewTextDateTodayBullet = (GBTextView) this.findViewById(com.obvizo.v2.R.id.cell_date_mention);
        // Image
        mImage = (ImageView) this.findViewById(com.obvizo.v2.R.id.cell_image);
        viewImageAddessIcon = (ImageView) this.findViewById(com.obvizo.v2.R.id.cell_address_icon);
        viewImageAllDayIcon = (ImageView) this.findViewById(com.obvizo.v2.R.id.cell_date_all_day_icon);
        // Container
        viewAddressContainer = (ViewGroup) this.findViewById(com.obvizo.v2.R.id.cell_address_container);
        viewDateContainer = (ViewGroup) this.findViewById(com.obvizo.v2.R.id.cell_date_container);
        viewInfosContainer = (ViewGroup) this.findViewById(com.obvizo.v2.R.id.cell_infos_container);
    }

    /**
     * Every step writes to a cached view field, so this must run after findViews.
     */
    public void initUI(UIParameters uiParameters) {
        super.initUI(uiParameters);

        // La cell est 90% du width screen
        int cellWidth = (int) (UiUtils.getScreenDimensions(getContext()).x * 0.9);
        // cellWidth is the screen width times 0.9, truncated by the int cast: a 1081 px wide
        // screen gives 972.9, stored as 972. The cast below needs mContent's layout params to be
        // FrameLayout.LayoutParams, otherwise it throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.width = cellWidth;
        mContent.setLayoutParams(lp);
        this.invalidate();

        // Text color
        viewTextTitle.setGBSettingsFont(uiParameters.mTitleFont);
        viewTextTexts.setGBSettingsFont(uiParameters.mTextsFont);
        viewTextDateDay.setTextColor(uiParameters.mDateColor);
        viewTextDateMonth.setTextColor(uiParameters.mDateColor);
        viewTextDateTodayBullet.setTextColor(uiParameters.mDateColor);
        // MULTIPLY combines the date colour with the icon's own pixels, so the all-day icon takes
        // the same tint as the date texts above it.
        viewImageAllDayIcon.setColorFilter(uiParameters.mDateColor, PorterDuff.Mode.MULTIPLY);

        // Date Background
        int dateBackgroundColor = uiParameters.mDateBackgroundColor;
        viewDateContainer.setBackground(UiUtils.createOvalBackground(dateBackgroundColor, dateBackgroundColor));

        // Adress
        viewTextAddress.setGBSettingsFont(uiParameters.mSubtitleFont);
        // The address icon is tinted with the colour of the subtitle font just applied to the
        // address text, so icon and text stay matched when that setting changes.
        viewImageAddessIcon.setColorFilter(uiParameters.mSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);

        // Container (Bas de la cell)
        int padCont = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_items_padding);
        // A cell background colour of 0 drops only the left padding; any other value pads all four
        // sides with the same dimension, e.g. a 12 px dimension gives (0,12,12,12) instead of
        // (12,12,12,12).
        if (uiParameters.mCellBackgroundColor == 0) {
            viewInfosContainer.setPadding(0, padCont, padCont, padCont);
        } else {
            viewInfosContainer.setPadding(padCont, padCont, padCont, padCont);
        }

        // Date text size
        if (uiParameters.mDateBackgroundColor == 0) {
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps setTextSize
            // from scaling them a second time; a date background colour of 0 selects the
            // without_bg sizes for all three date texts, any other value the with_bg sizes.
            viewTextDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_day_size_without_bg));
            viewTextDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_month_size_without_bg));
            viewTextDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_bullet_size_without_bg));
        } else {
            viewTextDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_day_size_with_bg));
            viewTextDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_month_size_with_bg));
            viewTextDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widget_event_banner_visual_bullet_size_with_bg));
        }
    }

    /**
     * Picks one badge mode in priority order: all-day first, then a bullet accepted by
     * Utils.isStringValid, then day and month, else the whole badge is hidden. With isAllDay
     * false, a valid bullet and a valid day and month, only the bullet shows and the day and month
     * are ignored.
     */
    public void setDateText(String dateDay, String dateMonth, String dateTodayBullet, boolean isAllDay) {

        if (isAllDay) {
            viewDateContainer.setVisibility(View.VISIBLE);
            viewTextDateDay.setVisibility(View.GONE);
            viewTextDateMonth.setVisibility(View.GONE);
            viewTextDateTodayBullet.setVisibility(View.GONE);
            // The other branches set the icon back to GONE, so a reused cell does not keep it
            // visible beside later text.
            viewImageAllDayIcon.setVisibility(View.VISIBLE);
        } else if (Utils.isStringValid(dateTodayBullet)) {
            viewDateContainer.setVisibility(View.VISIBLE);
            viewImageAllDayIcon.setVisibility(View.GONE);
            viewTextDateDay.setVisibility(View.GONE);
            viewTextDateMonth.setVisibility(View.GONE);
            viewTextDateTodayBullet.setVisibility(View.VISIBLE);
            viewTextDateTodayBullet.setText(dateTodayBullet);
        } else if (Utils.isStringValid(dateDay) && Utils.isStringValid(dateMonth)) {
            // Both day and month must pass isStringValid; if only one does, the call falls through
            // to the else branch and the badge is hidden.
            viewTextDateDay.setVisibility(View.VISIBLE);
            viewTextDateMonth.setVisibility(View.VISIBLE);
            viewTextDateTodayBullet.setVisibility(View.GONE);
            viewImageAllDayIcon.setVisibility(View.GONE);
            viewDateContainer.setVisibility(View.VISIBLE);
            viewTextDateDay.setText(dateDay);
            viewTextDateMonth.setText(dateMonth);

        } else {
            // Only the container is hidden; its children keep their last visibility, which is
            // harmless because they are hidden with it and each visible branch resets all four of
            // them.
            viewDateContainer.setVisibility(View.GONE);
        }
    }

    //Getters
    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextTexts() {
        return viewTextTexts;
    }

    public GBTextView getViewTextAddress() {
        return viewTextAddress;
    }

    public ViewGroup getViewAddressContainer() {
        return viewAddressContainer;
    }


    // ** UIParameters ** //
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        // Font
        public GBSettingsFont mTitleFont;
        public GBSettingsFont mTextFont;
        public GBSettingsFont mSubtitleFont;
        // Color
        public int mDateColor;
        public int mDateBackgroundColor;
        // Displays
        public int mOverlayColor;
        public SettingsConstants.BulletDisplayType mBulletDisplay;

        /**
         * Calls the base first, then reads each setting for this id from WidgetsSettings, so the
         * values set here replace anything the base call assigned to the same fields. Returns
         * this, typed as UIParameters, so the result can go straight into initUI.
         */
        @Override
        public UIParameters generateWidgetParameters(String type, String id) {
            super.generateWidgetParameters(type, id);

            // Font
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsTitlefont(id);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsSubtitlefont(id);
            mTextFont = WidgetsSettings.getGbsettingsWidgetsTextfont(id);
            //Color
            mDateColor = WidgetsSettings.getGbsettingsWidgetsDateColor(id);
            mDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsDateBackgroundColor(id);
            // Displays
            mOverlayColor = WidgetsSettings.getGbsettingsWidgetsOverlayColor(id);
            mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(id);
            // mShowInfos is inherited, not declared in this class.
            mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(id);

            return this;
        }

    }

}

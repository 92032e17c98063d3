/*
 * Shows one event as a highlight grid cell with a background image, title, subtitle and two
 * parallel date badges, held in the fields without and with the Above suffix. The constructors
 * inflate the layout into the inherited mContent, findViews caches the children, and initUI
 * applies fonts, date colours, oval date backgrounds and an image effect overlay from a
 * WEventHighlightGridUIParameters that the nested class fills from WidgetsSettings. setDateText
 * keeps both badges in the same mode, and the getters expose views for the caller to fill. The
 * cached fields are null until findViews has run.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

public class WEventHighlightGridCell extends WidgetCommonCell {

    private GBTextView viewTextTitle;
    private GBTextView viewTextSubtitle;
    private SquareImageView viewImageBackground;
    private GBTextView viewTextDay;
    private GBTextView viewTextMonth;
    private GBTextView viewTextTodayBullet;
    private ImageView viewImageAllDayIcon;
    private LinearLayout viewLinearContainer;
    private ViewGroup viewContainerDate;
    /**
     * The Above fields mirror the five date fields before them as a second badge; each is styled
     * and switched together with its counterpart.
     */
    private GBTextView viewTextDayAbove;
    private GBTextView viewTextMonthAbove;
    private GBTextView viewTextTodayBulletAbove;
    private ImageView viewImageAllDayIconAbove;
    private ViewGroup viewContainerDateAbove;

    /**
     * attachToRoot true adds the inflated views under mContent; every constructor inflates the
     * same layout, so the view tree does not depend on how the cell was built.
     */
    public WEventHighlightGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_event_highlight_grid_cell_layout, mContent, true);
    }

    public WEventHighlightGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_event_highlight_grid_cell_layout, mContent, true);
    }

    public WEventHighlightGridCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_event_highlight_grid_cell_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        // Each lookup casts the view found by id; a missing id yields null, surfacing later as a
        // NullPointerException in initUI or setDateText.
        viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventHighlightTitle);
        viewTextSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventHighlightSubtitle);
        viewImageBackground = (SquareImageView) findViewById(com.obvizo.v2.R.id.ivWEventHighlightGridBackgroundImage);
        viewLinearContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.layoutWEventHighlightGridInfosContainer);
        viewTextDay = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventHighlightGridDateDay);
        viewTextMonth = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventHighlightGridDateMonth);
        viewTextTodayBullet = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventHighlightDateTodayBullet);
        viewImageAllDayIcon = (ImageView) findViewById(com.obvizo.v2.R.id.ivWEventHighlightDateAllDayIcon);
        viewContainerDate = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventHighlightGridDateContainer);
        viewTextDayAbove = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventHighlightGridDateDayAbove);
        viewTextMonthAbove = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventHighlightGridDateMonthAbove);
        viewTextTodayBulletAbove = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventHighlightDateTodayBulletAbove);
        viewImageAllDayIconAbove = (ImageView) findViewById(com.obvizo.v2.R.id.ivWEventHighlightDateAllDayIconAbove);
        viewContainerDateAbove = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventHighlightGridDateContainerAbove);
    }

    /**
     * Styles both date badges identically, then hands mEffectImage and the info container to
     * UiUtils.generateEffectImageOverlay as the last step.
     */
    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);
        // The parameters must actually be a WEventHighlightGridUIParameters, otherwise this cast
        // throws ClassCastException; the base call runs first with the same object.
        WEventHighlightGridUIParameters highlightParameters = (WEventHighlightGridUIParameters) uiParameters;
        // Text color
        viewTextTitle.setGBSettingsFont(highlightParameters.mTitleFont);
        viewTextSubtitle.setGBSettingsFont(highlightParameters.mSubtitleFont);
        viewTextDay.setTextColor(highlightParameters.mDateColor);
        viewTextMonth.setTextColor(highlightParameters.mDateColor);
        viewTextTodayBullet.setTextColor(highlightParameters.mDateColor);
        viewImageAllDayIcon.setColorFilter(highlightParameters.mDateColor, PorterDuff.Mode.MULTIPLY);
        // -- above
        viewTextDayAbove.setTextColor(highlightParameters.mDateColor);
        viewTextMonthAbove.setTextColor(highlightParameters.mDateColor);
        viewTextTodayBulletAbove.setTextColor(highlightParameters.mDateColor);
        viewImageAllDayIconAbove.setColorFilter(highlightParameters.mDateColor, PorterDuff.Mode.MULTIPLY);


        // Date Background
        int dateBackgroundColor = highlightParameters.mDateBackgroundColor;
        viewContainerDate.setBackground(UiUtils.createOvalBackground(dateBackgroundColor, dateBackgroundColor));
        // createOvalBackground is called once per container with the same colour, so both badges
        // get the same oval background.
        viewContainerDateAbove.setBackground(UiUtils.createOvalBackground(dateBackgroundColor, dateBackgroundColor));


        // Overlay Effect Image
        UiUtils.generateEffectImageOverlay(highlightParameters.mEffectImage, viewLinearContainer);

    }

    /**
     * Chooses one mode for both badges in priority order: all-day, then a bullet accepted by
     * Utils.isStringNonNull, then day and month, else both badges are hidden. For example,
     * isAllDay false with a bullet plus a day and month shows the bullet text in both badges and
     * ignores the day and month. Every visible branch sets all four children of both badges, so a
     * reused cell keeps no child state; the final else hides only the two containers, whose
     * children are hidden with them.
     */
    public void setDateText(String dateDay, String dateMonth, String dateTodayBullet, boolean isAllDay) {

        if (isAllDay) {
            // Display all date ( mais view below )
            viewContainerDate.setVisibility(View.VISIBLE);
            viewTextDay.setVisibility(View.GONE);
            viewTextMonth.setVisibility(View.GONE);
            viewTextTodayBullet.setVisibility(View.GONE);
            viewImageAllDayIcon.setVisibility(View.VISIBLE);
            // Display all date ( mais view above )
            viewContainerDateAbove.setVisibility(View.VISIBLE);
            viewTextDayAbove.setVisibility(View.GONE);
            viewTextMonthAbove.setVisibility(View.GONE);
            viewTextTodayBulletAbove.setVisibility(View.GONE);
            // The all-day icons are set back to GONE in the other visible branches, so a reused
            // cell does not keep them.
            viewImageAllDayIconAbove.setVisibility(View.VISIBLE);
        } else if (Utils.isStringNonNull(dateTodayBullet)) {
            // Display bullet ( mais view above )
            viewContainerDateAbove.setVisibility(View.VISIBLE);
            // The same bullet string is written into both badges so they never show different
            // text.
            viewTextDayAbove.setVisibility(View.GONE);
            viewTextMonthAbove.setVisibility(View.GONE);
            viewTextTodayBulletAbove.setVisibility(View.VISIBLE);
            viewTextTodayBulletAbove.setText(dateTodayBullet);
            viewImageAllDayIconAbove.setVisibility(View.GONE);
            // Display bullet ( mais view below )
            viewContainerDate.setVisibility(View.VISIBLE);
            viewTextDay.setVisibility(View.GONE);
            viewTextMonth.setVisibility(View.GONE);
            viewTextTodayBullet.setVisibility(View.VISIBLE);
            viewTextTodayBullet.setText(dateTodayBullet);
            viewImageAllDayIcon.setVisibility(View.GONE);
        } else if (Utils.isStringNonNull(dateDay) && Utils.isStringNonNull(dateMonth)) {
            // Display day and month ( mais view above )
            viewTextDayAbove.setVisibility(View.VISIBLE);
            // Both day and month must pass isStringNonNull; if either fails, the call reaches the
            // else branch and both badges disappear.
            viewTextMonthAbove.setVisibility(View.VISIBLE);
            viewTextTodayBulletAbove.setVisibility(View.GONE);
            viewContainerDateAbove.setVisibility(View.VISIBLE);
            viewTextDayAbove.setText(dateDay);
            viewTextMonthAbove.setText(dateMonth);
            viewImageAllDayIconAbove.setVisibility(View.GONE);
            // Display day and month ( mais view below )
            viewTextDay.setVisibility(View.VISIBLE);
            viewTextMonth.setVisibility(View.VISIBLE);
            viewTextTodayBullet.setVisibility(View.GONE);
            viewContainerDate.setVisibility(View.VISIBLE);
            viewTextDay.setText(dateDay);
            viewTextMonth.setText(dateMonth);
            viewImageAllDayIcon.setVisibility(View.GONE);
        } else {
            // Remove date ( mais view above )
            viewContainerDateAbove.setVisibility(View.GONE);
            // Remove date ( mais view below )
            viewContainerDate.setVisibility(View.GONE);
        }
    }


    // ** Getters **//
    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public SquareImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    /**
     * The day and month getters return only the first badge's views; text set on them directly is
     * not mirrored into the above badge.
     */
    public GBTextView getViewTextDay() {
        return viewTextDay;
    }

    public GBTextView getViewTextMonth() {
        return viewTextMonth;
    }

    public ViewGroup getViewContainerDate() {
        return viewContainerDate;
    }

    public ViewGroup getViewContainerDateAbove() {
        return viewContainerDateAbove;
    }

    public LinearLayout getViewLinearContainer() {
        return viewLinearContainer;
    }


    //** UIParameters **//
    public static class WEventHighlightGridUIParameters extends WidgetCommonBaseUIParameters {
        //  Colors
        public int mDateColor;
        public int mDateBackgroundColor;
        // Gravity
        public int mContentAlignGravity;
        // Display
        public SettingsConstants.BulletDisplayType mBulletDisplay;
        /**
         * Starts at 0 and is replaced from WidgetsSettings in generateWidgetParameters; initUI
         * passes it to generateEffectImageOverlay.
         */
        public int mEffectImage = 0;

        /**
         * Runs the base first, then reads this id's settings, so the fields set here win over
         * anything the base assigned. Gravity.LEFT | Gravity.TOP is passed to the gravity getter
         * along with the id. Returns this as the subclass type, so initUI's cast succeeds on it.
         */
        @Override
        public WEventHighlightGridUIParameters generateWidgetParameters(String type, String id) {
            super.generateWidgetParameters(type, id);

            // Color
            mDateColor = WidgetsSettings.getGbsettingsWidgetsDateColor(id);
            mDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsDateBackgroundColor(id);
            // Gravity
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(id, Gravity.LEFT | Gravity.TOP);
            //Displays
            mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(id);
            mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(id);
            mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(id);
            // Font
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightTitlefont(id);
            // mTitleFont and mSubtitleFont are inherited, not declared here; the
            // highlight-specific getters fill them, so initUI's setGBSettingsFont calls use the
            // highlight fonts.
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightSubtitlefont(id);

            return this;
        }

    }

}

/*
 * Shows one event as a featured cell: a background image under a colored overlay, title and texts,
 * an address with an icon, and a round date badge. The constructors inflate the event layout,
 * findViews binds the child views, and initUI applies fonts, colors and date badge sizes from
 * WEventListUneUIParameters, then registers the cell as a pre-draw listener on the address text.
 * Callers fill the views through the getters and setDateText, then call notifyDataSetChanged. The
 * next onPreDraw shrinks a two-line address to the width of its longer line, and
 * notifyDataSetChanged first restores the saved layout width.
 */
package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;
import com.obvizo.v2.data.SettingsConstants;

public class WEventListUneCell extends WidgetUnderNavbarCommonCell implements ViewTreeObserver.OnPreDrawListener, IWidgetDynamicCell {
    private static final String TAG = "WEventListUneCell";
    public WEventListUneCell(Context context) {
        super(context);
        // Inflates the event layout into mContent, which comes from the superclass, with
        // attachToRoot set to true. The other two constructors do the same after their own super
        // call.
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_une_layout, mContent, true);;
    }

    public WEventListUneCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_une_layout, mContent, true);;
    }

    public WEventListUneCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_event_list_une_layout, mContent, true);;
    }

    private ViewGroup viewCellContainer;
    private ImageView viewImageBackground;
    private ViewGroup viewFrameImageOverlay;
    private GBTextView viewTextTexts;
    private GBTextView viewTextTitle;

    private GBTextView viewTextAddress;
    private ImageView viewImageAddessIcon;
    private ViewGroup viewAddressContainer;

    private ViewGroup viewDateContainer;
    private GBTextView viewTextDateDay;
    private GBTextView viewTextDateMonth;
    private GBTextView viewTextDateTodayBullet;
    private ImageView viewImageAllDayIcon;

    /**
     * Set by notifyDataSetChanged and cleared by onPreDraw, so the address is measured once per
     * data change and not on every frame.
     */
    private boolean isDataChanged = false;

    /**
     * Address width from the layout, kept before the first narrowing so it can be restored.
     */
    private Integer mAddressOriginalWidth = null;


    @Override
    protected void findViews() {
        viewCellContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventListUneContainer);
        viewImageBackground = (ImageView) findViewById(com.obvizo.v2.R.id.ivWEventListUneBackgroundImage);
        viewFrameImageOverlay = (ViewGroup) findViewById(com.obvizo.v2.R.id.frameWEventListUneOverlay);
        viewTextTexts = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListUneTexts);
        viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListUneTitle);

        viewImageAddessIcon = (ImageView) findViewById(com.obvizo.v2.R.id.ivWEventListUneAddressIcon);
        viewTextAddress = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListUneAddress);
        viewAddressContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventListUneAddressContainer);

        viewDateContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutWEventListUneDateContainer);
        viewTextDateDay = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListUneDateDay);
        viewTextDateMonth = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListUneDateMonth);
        viewTextDateTodayBullet = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWEventListUneDateTodayBullet);
        viewImageAllDayIcon = (ImageView) findViewById(com.obvizo.v2.R.id.ivWEventListUneDateAllDayIcon);
    }


    @Override
    public void initUI(WidgetCommonBaseUIParameters configuration) {
        super.initUI(configuration);

        // The configuration must be a WEventListUneUIParameters; any other subclass throws
        // ClassCastException here.
        WEventListUneUIParameters config = (WEventListUneUIParameters) configuration;


        viewTextTitle.setGBSettingsFont(config.mUneTitleFont);
        viewTextTexts.setGBSettingsFont(config.mUneTextsFont);

        viewTextDateDay.setTextColor(config.mUneDateColor);
        viewTextDateMonth.setTextColor(config.mUneDateColor);
        viewTextDateTodayBullet.setTextColor(config.mUneDateColor);
        // The all-day icon is tinted with the same date color as the day, month and bullet texts.
        viewImageAllDayIcon.setColorFilter(config.mUneDateColor, PorterDuff.Mode.MULTIPLY);

        // The same color is passed as both arguments of createOvalBackground.
        int c = config.mUneDateBackgroundColor;
        viewDateContainer.setBackground(UiUtils.createOvalBackground(c, c));

        // The address icon takes its tint from the subtitle font color, so icon and text match.
        viewTextAddress.setGBSettingsFont(config.mUneSubtitleFont);
        viewImageAddessIcon.setColorFilter(config.mUneSubtitleFont.getColor(), PorterDuff.Mode.MULTIPLY);

        viewFrameImageOverlay.setBackgroundColor(config.mOverlayColor);

        /* Date container and text sizes depend on whether the date has a background color */
        if (config.mUneDateBackgroundColor==0)
        {
            // A date background of 0, a fully transparent ARGB color, selects the without_bg
            // circle and text sizes, and any other color selects the with_bg ones. The layout
            // params are changed in place and then set again so the view lays out at the new size.
            ViewGroup.LayoutParams params = viewDateContainer.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_circle_size_without_bg);
            params.width = getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_circle_size_without_bg);
            viewDateContainer.setLayoutParams(params);

            viewTextDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_day_size_without_bg));
            viewTextDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_month_size_without_bg));
            viewTextDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_bullet_size_without_bg));
        }
        else
        {
            ViewGroup.LayoutParams params = viewDateContainer.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_circle_size_with_bg);
            params.width = getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_circle_size_with_bg);
            viewDateContainer.setLayoutParams(params);

            viewTextDateDay.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_day_size_with_bg));
            viewTextDateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_month_size_with_bg));
            viewTextDateTodayBullet.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.widget_event_list_visual_bullet_size_with_bg));
        }

        // Makes onPreDraw run before each draw of the address view's tree, which is where the
        // address width is adjusted once line counts are known.
        viewTextAddress.getViewTreeObserver().addOnPreDrawListener(this);

    }

    /**
     * This marks the data as changed and restores the layout width of the address; the address
     * resize waits until the next onPreDraw, when line counts are known.
     */
    @Override
    public void notifyDataSetChanged() {
        isDataChanged = true;
        // mAddressOriginalWidth stays null until onPreDraw narrows the address for the first time,
        // so nothing is restored before then. Restoring lets new text lay out at full width, so
        // its line count is not limited by the width chosen for the previous text.
        if (viewTextAddress != null && mAddressOriginalWidth != null) {
            ViewGroup.LayoutParams params = viewTextAddress.getLayoutParams();
            params.width = mAddressOriginalWidth;
            viewTextAddress.setLayoutParams(params);
        }
    }
    /* Under Navbar*/
    @Override
    public void initUnderNavbarMode() {
        // Both modes use the same cell height; only the flag passed to setupUnderNavbar differs.
        int height = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_visual_cell_height);
        setupUnderNavbar(viewCellContainer, height, true);
    }

    @Override
    public void initStandardMode() {
        int height = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_visual_cell_height);
        setupUnderNavbar(viewCellContainer, height, false);
    }


    /* Public Methods*/
    public void setDateText(String strDay, String strMonth, String strBullet, boolean blnAllDay) {
        // Cases are checked in order: all-day icon, then bullet, then day with month, otherwise
        // the badge is hidden. For example, with blnAllDay false, strBullet rejected by
        // Utils.isStringNonNull, strDay "12" and strMonth "Mar", the day and month are shown. If
        // strMonth is also rejected, the whole date container goes GONE.
        if (blnAllDay) {
            viewDateContainer.setVisibility(View.VISIBLE);
            // The all-day branch only hides the day, month and bullet texts and leaves their text
            // unchanged.
            viewTextDateDay.setVisibility(View.GONE);
            viewTextDateMonth.setVisibility(View.GONE);
            viewTextDateTodayBullet.setVisibility(View.GONE);
            viewImageAllDayIcon.setVisibility(View.VISIBLE);
        } else {
            if (Utils.isStringNonNull(strBullet)) {
                viewDateContainer.setVisibility(View.VISIBLE);
                viewTextDateDay.setVisibility(View.GONE);
                viewTextDateMonth.setVisibility(View.GONE);
                viewTextDateTodayBullet.setVisibility(View.VISIBLE);
                viewTextDateTodayBullet.setText(strBullet);
                viewImageAllDayIcon.setVisibility(View.GONE);
            } else if (Utils.isStringNonNull(strDay) && Utils.isStringNonNull(strMonth)) {
                viewTextDateDay.setVisibility(View.VISIBLE);
                viewTextDateMonth.setVisibility(View.VISIBLE);
                viewTextDateTodayBullet.setVisibility(View.GONE);
                viewDateContainer.setVisibility(View.VISIBLE);
                viewImageAllDayIcon.setVisibility(View.GONE);

                viewTextDateDay.setText(strDay);
                viewTextDateMonth.setText(strMonth);
            } else
                viewDateContainer.setVisibility(View.GONE);
        }
    }

    /* Getters & Setters*/
    public ImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public ViewGroup getViewFrameImageOverlay() {
        return viewFrameImageOverlay;
    }

    public GBTextView getViewTextTexts() {
        return viewTextTexts;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextAddress() {
        return viewTextAddress;
    }

    public ImageView getViewImageAddessIcon() {
        return viewImageAddessIcon;
    }

    public ViewGroup getViewAddressContainer() {
        return viewAddressContainer;
    }

    public ViewGroup getViewDateContainer() {
        return viewDateContainer;
    }

    public GBTextView getViewTextDateDay() {
        return viewTextDateDay;
    }

    public GBTextView getViewTextDateMonth() {
        return viewTextDateMonth;
    }


    /* ViewTreeObserver.OnPreDrawListener */

    @Override
    public boolean onPreDraw() {
        // Runs before every draw, but only does work after a data change, and only once the
        // address view has been found.
        if (isDataChanged && viewTextAddress != null) {
            int count = viewTextAddress.getLineCount();
            // Only an address of exactly two lines is narrowed. One line, or three or more, keeps
            // the current width.
            if (count == 2) {

                int nMaxWidth = 0;
                for (int i = 0; i < count; i++) {
                    // getLineWidth returns a float, which is truncated and then given one extra
                    // pixel. For example, lines of 120.6 and 98.2 become 121 and 99, so nMaxWidth
                    // is 121.
                    nMaxWidth = Math.max(nMaxWidth, ((int) viewTextAddress.getLayout().getLineWidth(i)) + 1);
                }
                // The address must sit in a RelativeLayout, or this cast throws
                // ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTextAddress.getLayoutParams();
                // Only the first narrowing saves the width. Later passes would otherwise save a
                // width that was already narrowed.
                if (mAddressOriginalWidth == null) {
                    mAddressOriginalWidth = params.width;
                }
                params.width = nMaxWidth;
                viewTextAddress.setLayoutParams(params);

            }

            // ADDRESS - If there are 2 lines -> Width = Longest Line

            isDataChanged = false;
        }
        // Returning true lets the current draw go ahead. The new width takes effect in the layout
        // pass that setLayoutParams requests.
        return true;
    }

    /**
     * Holds the settings for one widget id as public fields. generateWidgetParameters fills them
     * and initUI reads them.
     */
    public static class WEventListUneUIParameters extends WidgetCommonBaseUIParameters {
        public GBSettingsFont mUneTitleFont;
        public GBSettingsFont mUneSubtitleFont;
        public GBSettingsFont mUneTextsFont;

        public int mUneDateColor;
        public int mUneDateBackgroundColor;
        public int mOverlayColor;

        public SettingsConstants.BulletDisplayType mBulletDisplay;

        /**
         * Fields stay null or 0 until generateWidgetParameters runs. A date background of 0 then
         * selects the without_bg date sizes in initUI.
         */
        public WEventListUneUIParameters() {
        }


        @Override
        public WEventListUneUIParameters generateWidgetParameters(String name, String id) {
            // The superclass fills the common fields first. Its return value is ignored, and this
            // object is returned so the call can be chained.
            super.generateWidgetParameters(name,id);

            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(id);
            mUneSubtitleFont = WidgetsSettings.getGbsettingsWidgetsUnesubtitlefont(id);
            mUneTextsFont = WidgetsSettings.getGbsettingsWidgetsUnetextfont(id);

            mUneDateColor = WidgetsSettings.getGbsettingsWidgetsUneDateColor(id);
            mUneDateBackgroundColor = WidgetsSettings.getGbsettingsWidgetsUneDateBackgroundColor(id);

            mOverlayColor = WidgetsSettings.getGbsettingsWidgetsOverlayColor(id);

            mBulletDisplay = WidgetsSettings.getGbsettingsWidgetsBulletdisplay(id);

            // mShowInfos is inherited from WidgetCommonBaseUIParameters and is set here from the
            // same widget id.
            mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(id);
            return this;
        }

    }




}

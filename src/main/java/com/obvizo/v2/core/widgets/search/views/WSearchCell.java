/*
 * A list cell showing a search box: a bordered white field with a tinted search icon, inflated
 * into the base cell's content area. findViews resolves the container, icon and field. initUI
 * styles them from WSearchUIParameters and stores the section id that getSectionId returns. The
 * nested parameters class reads the placeholder, colours and target section id from the widget
 * settings.
 */
package com.obvizo.v2.core.widgets.search.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WSearchCell extends WidgetCommonCell {
    private ImageView mSearchIcon;
    private EditText mSearchField;
    private RelativeLayout mSearchContainer;

    /**
     * Copied from the parameters in initUI; stays null until initUI runs.
     */
    private String mSectionId;

    public WSearchCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_search_cell, mContent, true);

    }

    public WSearchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_search_cell, mContent, true);

    }

    public WSearchCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_search_cell, mContent, true);

    }

    @Override
    protected void findViews() {
        mSearchContainer = (RelativeLayout) findViewById(R.id.search_field_container);
        mSearchIcon = (ImageView) findViewById(R.id.search_icon);
        mSearchField = (EditText) findViewById(R.id.search_field);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);
        // The cast needs a WSearchUIParameters; other parameter types throw ClassCastException.
        WSearchUIParameters searchParams = (WSearchUIParameters) params;
        mContent.setBackgroundColor(searchParams.mCellBackgroundColor);

        // The field's own background is removed, so the container's rectangle below provides the
        // visible box and border.
        mSearchField.setBackground(null);
        // The hint is drawn in the border colour, so placeholder text and the frame match.
        mSearchField.setHintTextColor(searchParams.mFieldBorderColor);
        mSearchField.setTextColor(Color.BLACK);
        mSearchField.setHint(searchParams.mPlaceHolder);
        // Caps input at 35 characters. Setting filters replaces any filters already on the field.
        mSearchField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});

        // The container gets a white fill with a border in mFieldBorderColor.
        mSearchContainer.setBackground(UiUtils.createRectangleBackground(Color.WHITE, 0, searchParams.mFieldBorderColor));

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.gbicongeneric_search);
        // SRC_IN keeps the icon's shape but paints its pixels in the action button colour.
        drawable.setColorFilter(searchParams.mActionButtonColor, PorterDuff.Mode.SRC_IN);
        mSearchIcon.setBackground(drawable);

        //Keep the field from grabbing focus when displayed
        mSearchField.clearFocus();
        // setFocusableInTouchMode(true) makes the view focusable again. The net result is a field
        // that has no focus now but can still take it when touched.
        mSearchField.setFocusable(false);
        mSearchField.setFocusableInTouchMode(true);

        mSectionId = searchParams.mSectionId;
    }

    public EditText getSearchField() {
        return mSearchField;
    }

    public ImageView getSearchIcon() {
        return mSearchIcon;
    }

    public RelativeLayout getSearchContainer() {
        return mSearchContainer;
    }

    public String getSectionId() {
        return mSectionId;
    }

    /**
     * Holds the search field's placeholder and colours, which initUI applies.
     */
    public static class WSearchUIParameters extends WidgetCommonBaseUIParameters {
        public String mPlaceHolder;
        public int mFieldBorderColor;
        public int mActionButtonColor;

        public WSearchUIParameters() {

        }

        @Override
        public WSearchUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            // mSectionId comes from the widget's settings, replacing whatever the base call
            // stored. This value becomes the section the search opens.
            this.mSectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId);
            this.mPlaceHolder = WidgetsSettings.getGbsettingsWidgetsPlaceholder(mWidgetId);
            this.mFieldBorderColor = WidgetsSettings.getGbsettingsWidgetsFieldbordercolor(mWidgetId);
            this.mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(mWidgetId);
            return this;
        }
    }
}

/*
 * Builds a simple shortcut row for a navigation list: a title and a separator line inflated into
 * the inherited mContent container and styled from parameters parsed out of the widget's JSON.
 * initUI casts its argument to the nested parameters class, which adds no fields of its own and
 * relies entirely on the base parsing.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WListNavigationShortcutsCell extends WidgetCommonCell {

    private GBTextView mTitle;

    private View mSeparator;

    public WListNavigationShortcutsCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_shortcuts_cell, mContent, true);
    }

    public WListNavigationShortcutsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_shortcuts_cell, mContent, true);
    }

    public WListNavigationShortcutsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_shortcuts_cell, mContent, true);
    }

    public GBTextView getTitle(){
        return mTitle;
    }

    @Override
    protected void findViews() {
        mTitle = findViewById(com.obvizo.v2.R.id.tvWNavigationShortcutsTitle);
        mSeparator = findViewById(com.obvizo.v2.R.id.wNavigationShortcutsSeparator);

    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params){
        super.initUI(params);
        // Passing any other parameters type here throws ClassCastException.
        WListNavigationShortcutsUIParameters viewParams = (WListNavigationShortcutsUIParameters) params;

        // The whole content area takes the widget background colour, the title uses the subtitle
        // font rather than the title font, and the separator is painted with the divider colour.
        mContent.setBackgroundColor(viewParams.mWidgetBackgroundColor);
        mTitle.setGBSettingsFont(viewParams.mSubtitleFont);
        mSeparator.setBackgroundColor(viewParams.mDividerColor);
    }


    public static class WListNavigationShortcutsUIParameters extends WidgetCommonBaseUIParameters {

        public WListNavigationShortcutsUIParameters() {
        }

        @Override
        public WListNavigationShortcutsUIParameters generateWidgetParameters(String uniqueID, String json) {
            // Only the base class's settings are read; the override just narrows the return type
            // so callers get this class back.
            super.generateWidgetParameters(uniqueID, json);

            return this;
        }
    }

}

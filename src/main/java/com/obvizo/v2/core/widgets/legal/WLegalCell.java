/*
 * A list cell with a title text and a separator line, inflated from the legal layout into the base
 * cell's content area. findViews looks up both views, and initUI styles them from
 * WCommerceLegalUIParameters. Those parameters read the title font, the border, separator and
 * background colors, and the margins from the widget settings for one widget id. Because initUI
 * casts its argument, it must receive parameters built by WCommerceLegalUIParameters.
 */
package com.obvizo.v2.core.widgets.legal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WLegalCell extends WidgetCommonCell {

    private GBTextView mTextView;
    private View mSeparator;

    public WLegalCell(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Every constructor inflates the same layout into mContent, so the title and separator
        // views come from it.
        LayoutInflater.from(context).inflate(R.layout.widget_legal_cell_layout, mContent, true);
    }

    public WLegalCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.widget_legal_cell_layout, mContent, true);
    }

    public WLegalCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_legal_cell_layout, mContent, true);
    }


    @Override
    protected void findViews() {
        // Both ids come from the com.obvizo.v2 resource class; the fields stay null until this
        // runs.
        mTextView = (GBTextView) findViewById(com.obvizo.v2.R.id.link_title);
        mSeparator = findViewById(com.obvizo.v2.R.id.link_separator);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters baseUIParameters) {
        super.initUI(baseUIParameters);
        // Passing any other parameter type here throws ClassCastException.
        WCommerceLegalUIParameters legalParams = (WCommerceLegalUIParameters) baseUIParameters;
        mTextView.setGBSettingsFont(legalParams.mTitleFont);
        mSeparator.setBackgroundColor(legalParams.mSeparatorColor);
    }

    public GBTextView getTextView() {
        return mTextView;
    }

    public View getSeparator() { return mSeparator; }

    public static class WCommerceLegalUIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsFont mTitleFont;
        public int mSeparatorColor;

        @Override
        public WCommerceLegalUIParameters generateWidgetParameters(String widgetClass, String widgetId) {
            super.generateWidgetParameters(widgetClass, widgetId);

            mTitleFont = WidgetsSettings.getGbsettingsWidgetsSubtitlefont(widgetId);
            mBorderColor = WidgetsSettings.getGbsettingsWidgetsBordercolor(widgetId);
            mSeparatorColor = WidgetsSettings.getGbsettingsWidgetsSeparatorcolor(widgetId);
            // The background color combines the stored color with the stored opacity through
            // addOpacity.
            mWidgetBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(widgetId), WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundopacity(widgetId));
            // These lines run after the base call, so the margins read here replace any the base
            // assigned.
            mMarginBottom = WidgetsSettings.getGbsettingsWidgetsMarginBottom(widgetId, true);
            mMarginLeft = WidgetsSettings.getGbsettingsWidgetsMarginLeft(widgetId, true);
            mMarginTop = WidgetsSettings.getGbsettingsWidgetsMarginTop(widgetId, true);
            mMarginRight = WidgetsSettings.getGbsettingsWidgetsMarginRight(widgetId, true);

            return this;
        }
    }
}

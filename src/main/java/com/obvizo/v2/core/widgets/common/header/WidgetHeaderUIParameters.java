/*
 * Header look parameters. After the common widget parameters are generated, it sets the title
 * font, alignment and header title from this widget's settings. It returns itself so the call can
 * be chained right after construction.
 */
package com.obvizo.v2.core.widgets.common.header;

import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.WidgetsSettingsConstants;

/**
 * Look of a widget's header: its font and alignment.
 */
public class WidgetHeaderUIParameters extends WidgetCommonBaseUIParameters {

    public WidgetsSettingsConstants.HorizontalAlign mHorizontalAlign;
    public String mHeaderTitle;

    @Override
    public WidgetHeaderUIParameters generateWidgetParameters(String sectionId, String widgetId) {
        // Runs first, so the three header values set below win over anything the common step sets.
        super.generateWidgetParameters(sectionId, widgetId);
        mTitleFont = WidgetsSettings.getGbsettingsWidgetsHeaderFont(widgetId);
        mHorizontalAlign = WidgetsSettings.getGbsettingsWidgetsHeaderAlign(widgetId);
        mHeaderTitle = WidgetsSettings.getGbsettingsWidgetsHeaderTitle(widgetId);
        return this;
    }
}

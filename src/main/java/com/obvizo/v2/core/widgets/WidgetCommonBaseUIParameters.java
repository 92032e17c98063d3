package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * The look shared by every widget cell: the design of the widget's content section, then the
 * widget's own fonts, colours and margins. Cell parameter classes add their own values in
 * generateWidgetParameters.
 */
public class WidgetCommonBaseUIParameters extends CommonListCellBaseUIParameters {

    public String mWidgetId;
    public GBSettingsFont mTextsFont;
    public int mWidgetBackgroundColor;
    public int mMarginLeft;
    public int mMarginRight;
    public int mMarginTop;
    public int mMarginBottom;

    /**
     * @param sectionId the home section showing the widget
     * @param widgetId  the widget
     */
    public WidgetCommonBaseUIParameters generateWidgetParameters(String sectionId, String widgetId) {
        // The design comes from the widget's content section, or from the home section when the
        // widget has none.
        String contentSectionId = WidgetsSettings.getGbsettingsWidgetsSectionid(widgetId);
        generateParameters(Utils.isStringValid(contentSectionId) ? contentSectionId : sectionId);
        // After generateParameters, mSectionId is set to the home section, even when the design
        // came from the content section.
        mSectionId = sectionId;
        mWidgetId = widgetId;

        // The widget's own values are written after the section's, so they replace what
        // generateParameters set.
        mTitleFont = WidgetsSettings.getGbsettingsWidgetsTitlefont(widgetId);
        mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsSubtitlefont(widgetId);
        mTextsFont = WidgetsSettings.getGbsettingsWidgetsTextfont(widgetId);
        mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);
        mBorderColor = WidgetsSettings.getGbsettingsWidgetsBordercolor(widgetId);
        mDividerColor = WidgetsSettings.getGbsettingsWidgetsSeparatorcolor(widgetId);
        // The background opacity setting is applied onto the background colour.
        mWidgetBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(widgetId),
                WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundopacity(widgetId));

        // The margins come only from the widget's settings.
        mMarginTop = WidgetsSettings.getGbsettingsWidgetsMarginTop(widgetId, true);
        mMarginBottom = WidgetsSettings.getGbsettingsWidgetsMarginBottom(widgetId, true);
        mMarginLeft = WidgetsSettings.getGbsettingsWidgetsMarginLeft(widgetId, true);
        mMarginRight = WidgetsSettings.getGbsettingsWidgetsMarginRight(widgetId, true);
        return this;
    }

    /**
     * Banners run from one edge of the screen to the other.
     */
    public WidgetCommonBaseUIParameters generateWidgetBannerParameters(String sectionId, String widgetId) {
        generateWidgetParameters(sectionId, widgetId);
        // Zeroed after the widget's settings are read, so banner cells get no side margins
        // whatever those settings say.
        mMarginLeft = 0;
        mMarginRight = 0;
        return this;
    }
}

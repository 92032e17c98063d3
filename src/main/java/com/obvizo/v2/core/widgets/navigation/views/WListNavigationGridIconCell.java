/*
 * Builds one grid cell for a navigation list: an icon inside a square frame, a title, a subtitle
 * and an action button, all inflated into the inherited mContent container. The nested parameters
 * class turns a widget's JSON settings into fields, and initUI casts its argument to that class to
 * apply the fonts and the button style. Callers reach the child views through the getters to fill
 * in the content of each item.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBButtonIcon;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareFrameLayout;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WListNavigationGridIconCell extends WidgetCommonCell {

    private ImageView viewImageIcon;
    private GBTextView viewTextTitle;
    private GBTextView viewTextSubtitle;
    private SquareFrameLayout viewSquareLayoutContainer;
    private GBButtonIcon viewButton;

    public WListNavigationGridIconCell(Context context) {
        super(context);
        // Each constructor calls super first and only then inflates the layout into mContent, so
        // mContent must already exist once the superclass constructor returns; the three
        // constructors differ only in what they pass up.
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_icon_cell, mContent, true);
    }

    public WListNavigationGridIconCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_icon_cell, mContent, true);
    }

    public WListNavigationGridIconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_icon_cell, mContent, true);
    }

    /**
     * Looks up views from the inflated layout; the ids come from com.obvizo.v2.R while the
     * layout comes from com.obvizo.siga.R, so both resource sets must keep matching names.
     */
    @Override
    protected void findViews() {
        viewImageIcon = (ImageView) findViewById(com.obvizo.v2.R.id.ivWNavigationListIcon);
        viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWNavigationListTitle);
        viewTextSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWNavigationListSubtitle);
        viewSquareLayoutContainer = findViewById(com.obvizo.v2.R.id.frameWNavigationListIconSquareContianer);
        viewButton = findViewById(com.obvizo.v2.R.id.tvWListNavigationCellButton);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters widgetParams) {
        super.initUI(widgetParams);

        // The cast throws ClassCastException if a caller passes any other parameters subclass, so
        // this cell must be paired with WNavigationGridIconUIParameters.
        WNavigationGridIconUIParameters params = (WNavigationGridIconUIParameters) widgetParams;

        viewTextTitle.setGBSettingsFont(params.mTitleFont);
        viewTextSubtitle.setGBSettingsFont(params.mSubtitleFont);
        // Grid titles may wrap onto a second line before being cut off.
        viewTextTitle.setMaxLines(2);

        // Level 1 is passed together with the button settings read in generateWidgetParameters;
        // the visual cell styles its button at level 2 instead.
        viewButton.styleButtonWithLevel(1, params.actionButtonSettings);
    }

    public ImageView getViewImageIcon() {
        return viewImageIcon;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    public SquareFrameLayout getViewSquareLayoutContainer() {
        return viewSquareLayoutContainer;
    }

    public GBButtonIcon getViewButton() {
        return viewButton;
    }

    public static class WNavigationGridIconUIParameters extends WidgetCommonBaseUIParameters {
        public int mIconColor;
        public GBSettingsButton actionButtonSettings;

        @Override
        public WNavigationGridIconUIParameters generateWidgetParameters(String uniqueID, String json) {
            // The base fields, including the fonts that initUI applies, are filled first; the
            // separator colour is then written over mBorderColor, so it replaces whatever the base
            // call stored there.
            super.generateWidgetParameters(uniqueID, json);
            mIconColor = WidgetsSettings.getGbsettingsWidgetsIconColor(json);
            actionButtonSettings = WidgetsSettings.getGbsettingsWidgetsActionbutton(json);
            mBorderColor = WidgetsSettings.getGbsettingsWidgetsSeparatorcolor(json);

            // Returning this lets the call be chained onto construction.
            return this;
        }
    }
}

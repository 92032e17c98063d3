/*
 * Builds a visual icon cell for a navigation list: an icon in a square frame, a title, a subtitle
 * and an action button, all inflated into the inherited mContent container. It mirrors the grid
 * icon cell, with the same view ids and parsing, but uses its own layout and limits the title to
 * one line. The nested parameters class reads the widget JSON, and initUI casts to it to apply the
 * fonts and the level-1 button style.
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

public class WListNavigationVisualIconCell extends WidgetCommonCell {

    private ImageView viewImageIcon;
    private GBTextView viewTextTitle;
    private GBTextView viewTextSubtitle;
    private SquareFrameLayout viewSquareLayoutContainer;
    private GBButtonIcon viewButton;

    public WListNavigationVisualIconCell(Context context) {
        super(context);
        // The layout must be inflated into mContent before findViews can locate any of its ids.
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_visual_icon_cell, mContent, true);
    }

    public WListNavigationVisualIconCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_visual_icon_cell, mContent, true);
    }

    public WListNavigationVisualIconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_visual_icon_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        // Ids come from com.obvizo.v2.R while the layout comes from com.obvizo.siga.R; the two
        // must keep matching names, or findViewById returns null.
        viewImageIcon = (ImageView) findViewById(com.obvizo.v2.R.id.ivWNavigationListIcon);
        viewTextTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWNavigationListTitle);
        viewTextSubtitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tvWNavigationListSubtitle);
        viewSquareLayoutContainer = findViewById(com.obvizo.v2.R.id.frameWNavigationListIconSquareContianer);
        viewButton = findViewById(com.obvizo.v2.R.id.tvWListNavigationCellButton);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters widgetParams) {
        super.initUI(widgetParams);

        // Only WNavigationVisualIconUIParameters is accepted; any other subclass throws
        // ClassCastException.
        WNavigationVisualIconUIParameters params = (WNavigationVisualIconUIParameters) widgetParams;

        viewTextTitle.setGBSettingsFont(params.mTitleFont);
        viewTextSubtitle.setGBSettingsFont(params.mSubtitleFont);
        // Titles are cut to a single line here, unlike the two lines of the grid icon cell.
        viewTextTitle.setMaxLines(1);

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

    public static class WNavigationVisualIconUIParameters extends WidgetCommonBaseUIParameters {
        public int mIconColor;
        public GBSettingsButton actionButtonSettings;

        @Override
        public WNavigationVisualIconUIParameters generateWidgetParameters(String uniqueID, String json) {
            super.generateWidgetParameters(uniqueID, json);
            mIconColor = WidgetsSettings.getGbsettingsWidgetsIconColor(json);
            actionButtonSettings = WidgetsSettings.getGbsettingsWidgetsActionbutton(json);
            // This runs after the base parse, so the separator colour replaces whatever the base
            // stored in mBorderColor.
            mBorderColor = WidgetsSettings.getGbsettingsWidgetsSeparatorcolor(json);

            return this;
        }
    }
}

/*
 * Builds a header-topped grid of six navigation cells, arranged as two rows of three, for a remote
 * navigation widget, and styles it from widget settings. findViews resolves the header views, the
 * two row containers and each row's three cells. The cells are gathered into one list: row one
 * first, then row two. initUI applies fonts, text, gravity and colours to the header and every
 * cell, then hides all cells and both rows. The getters let other code fill in the grid and show
 * it again. The nested parameters class loads these values from the widget settings for one widget
 * id, falling back to centred header text when no alignment is set.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.WidgetsSettingsConstants;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is inflated into mContent, the content area provided by the base cell, in each
 * constructor.
 */
public class WRemoteNavigationGridCell extends WidgetCommonCell {

    private ImageView viewImageBackground;
    private GBTextView viewTextHeaderTitle;
    private ViewGroup viewContainerLine1;
    private ViewGroup viewContainerLine2;
    private FrameLayout viewFrameHeaderSeparator;
    private RelativeLayout viewContainerHeader;

    /**
     * Holds six cell containers in reading order: indexes 0 to 2 are row one, left to right, and
     * indexes 3 to 5 are row two.
     */
    private List<ViewGroup> listGridCells;

    public WRemoteNavigationGridCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_remote_grid_layout, mContent, true);
    }

    public WRemoteNavigationGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_remote_grid_layout, mContent, true);
    }

    public WRemoteNavigationGridCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_remote_grid_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        viewImageBackground = (ImageView) findViewById(R.id.ivWNavigationRemoteGridBackgroundImage);
        viewTextHeaderTitle = (GBTextView) findViewById(R.id.tvWNavigationRemoteGridTitle);
        viewContainerLine1 = (ViewGroup) findViewById(R.id.layoutWNavigationRemoteGridLine1Container);
        viewContainerLine2 = (ViewGroup) findViewById(R.id.layoutWNavigationRemoteGridLine2Container);
        viewFrameHeaderSeparator = (FrameLayout) findViewById(R.id.frameWNavigationRemoteGridSeparator);
        viewContainerHeader = (RelativeLayout) findViewById(R.id.layoutWNavigationRemoteGridHeaderContainer);

        // A new list is built on each call, so calling findViews again replaces the six entries
        // rather than adding to them.
        listGridCells = new ArrayList<>();

        //LINE 1
        listGridCells.add((ViewGroup) viewContainerLine1.findViewById(R.id.layoutWNavigationRemoteGridCell1));
        // Both rows reuse the same three cell ids, so each lookup is scoped to its row container.
        // A lookup from the root would return the row-one cell both times.
        listGridCells.add((ViewGroup) viewContainerLine1.findViewById(R.id.layoutWNavigationRemoteGridCell2));
        listGridCells.add((ViewGroup) viewContainerLine1.findViewById(R.id.layoutWNavigationRemoteGridCell3));

        //LINE 2
        listGridCells.add((ViewGroup) viewContainerLine2.findViewById(R.id.layoutWNavigationRemoteGridCell1));
        listGridCells.add((ViewGroup) viewContainerLine2.findViewById(R.id.layoutWNavigationRemoteGridCell2));
        listGridCells.add((ViewGroup) viewContainerLine2.findViewById(R.id.layoutWNavigationRemoteGridCell3));
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);
        // The cast needs a WRemoteNavigationGridUIParameters; any other parameters subclass throws
        // ClassCastException here.
        WRemoteNavigationGridUIParameters UIparams = (WRemoteNavigationGridUIParameters) params;

        //HEADER
        viewTextHeaderTitle.setGBSettingsFont(UIparams.mHeaderTitleFont);
        viewTextHeaderTitle.setText(UIparams.mHeaderTitle);
        // mHeaderAlignGravity holds an android.view.Gravity constant chosen in
        // generateWidgetParameters.
        viewTextHeaderTitle.setGravity(UIparams.mHeaderAlignGravity);

        //CELLS
        for (ViewGroup cell : listGridCells) {
            // Each cell carries its own title and separator views under the same ids, so they are
            // looked up inside that cell rather than from the root.
            GBTextView viewTitle = (GBTextView) cell.findViewById(R.id.tvWNavigationRemoteGridCellTitle);
            FrameLayout viewRightSeparator = (FrameLayout) cell.findViewById(R.id.frameWNavigationRemoteGridCellRightSeparator);
            FrameLayout viewBottomSeparator = (FrameLayout) cell.findViewById(R.id.frameWNavigationRemoteGridCellBottomSeparator);

            viewTitle.setGBSettingsFont(UIparams.mTitleFont);
            // Every cell starts hidden, so only cells that are made visible again through
            // getListGridCells will show.
            cell.setVisibility(View.GONE);
            // Cell separators use mBorderColor, while the header separator below uses
            // mSeparatorColor, so the two can differ.
            viewRightSeparator.setBackgroundColor(UIparams.mBorderColor);
            viewBottomSeparator.setBackgroundColor(UIparams.mBorderColor);
        }

        // Both rows are hidden as well, so a shown cell stays invisible until its row container is
        // also set visible.
        viewContainerLine1.setVisibility(View.GONE);
        viewContainerLine2.setVisibility(View.GONE);

        viewContainerHeader.setBackgroundColor(UIparams.mHeaderBackgroundcolor);
        viewFrameHeaderSeparator.setBackgroundColor(UIparams.mSeparatorColor);
        // With the header disabled, the header container is GONE and takes no space. Its colours
        // are still applied above.
        viewContainerHeader.setVisibility(UIparams.mHeaderEnabled ? View.VISIBLE : View.GONE);
    }

    public static class WRemoteNavigationGridUIParameters extends WidgetCommonBaseUIParameters {
        public String mCellBackgroundImage;

        public GBSettingsFont mHeaderTitleFont;
        public String mHeaderTitle;
        public int mHeaderAlignGravity;

        public GBSettingsFont mTitleFont;
        public int mIconColor;

        public boolean mHeaderEnabled;
        public int mHeaderBackgroundcolor;
        public int mSeparatorColor;

        public WRemoteNavigationGridUIParameters() {
            super();
        }

        @Override
        public WRemoteNavigationGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            mCellBackgroundImage = WidgetsSettings.getGbsettingsWidgetsCellBackgroundImageUrl(widgetId);
            mHeaderTitleFont = WidgetsSettings.getGbsettingsWidgetsHeaderFont(widgetId);
            mHeaderTitle = WidgetsSettings.getGbsettingsWidgetsHeaderTitle(widgetId);
            WidgetsSettingsConstants.HorizontalAlign align = WidgetsSettings.getGbsettingsWidgetsHeaderAlign(widgetId);
            if (align == null) {
                // A missing alignment falls back to CENTER. For example, null becomes CENTER,
                // which maps to Gravity.CENTER below.
                align = WidgetsSettingsConstants.HorizontalAlign.CENTER;
            }

            switch (align) {
                case LEFT:
                    mHeaderAlignGravity = Gravity.LEFT;
                    break;

                case CENTER:
                    mHeaderAlignGravity = Gravity.CENTER;
                    break;

                case RIGHT:
                    mHeaderAlignGravity = Gravity.RIGHT;
                    break;

                // Any other alignment value leaves mHeaderAlignGravity unchanged.
                default:
                    break;
            }

            mTitleFont = WidgetsSettings.getGbsettingsWidgetsTitlefont(widgetId);
            mIconColor = WidgetsSettings.getGbsettingsWidgetsIconColor(widgetId);
            mSeparatorColor = WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(widgetId);
            mBorderColor = WidgetsSettings.getGbsettingsWidgetsBordercolor(widgetId);
            mHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(widgetId);
            mHeaderBackgroundcolor = WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(widgetId);

            // This is set after the base call, so whatever cell background colour the base left is
            // replaced with transparent.
            mCellBackgroundColor = Color.TRANSPARENT;

            return this;
        }

    }

    public ImageView getViewImageBackground() {
        return viewImageBackground;
    }

    public GBTextView getViewTextHeaderTitle() {
        return viewTextHeaderTitle;
    }

    public List<ViewGroup> getListGridCells() {
        return listGridCells;
    }

    public ViewGroup getViewContainerLine1() {
        return viewContainerLine1;
    }

    public ViewGroup getViewContainerLine2() {
        return viewContainerLine2;
    }
}

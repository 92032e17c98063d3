package com.obvizo.v2.core.nodes.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A node section: a menu of the sections it links to (its "targets"), one cell per target, in
 * rows of {@link #getColumnsCount()} cells (the first one alone on its row when
 * {@link #isFirstCellFullWidth()}). Tapping a cell opens its section in the root screen.
 * Each template gives its cell.
 */
public abstract class NodeListBaseFragment extends SimpleNavbarFragment {

    protected boolean mIsColor;

    /**
     * This public no-argument constructor is needed by Android to re-create the fragment.
     */
    public NodeListBaseFragment() {
    }

    public NodeListBaseFragment(String sectionId, boolean isColor) {
        super(sectionId, -1);
        mIsColor = isColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The cells view fills the content view.
        getContentView().addView(createCellsView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    /**
     * The view holding the cells: a vertical scroll of rows.
     */
    protected View createCellsView() {
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout cellsContainer = new LinearLayout(getActivity());
        cellsContainer.setOrientation(LinearLayout.VERTICAL);
        // The top padding adds the height under the navbar, so the first row starts below it.
        cellsContainer.setPadding(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true), Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + mUnderNavbarHeight,
                Settings.getGbsettingsSectionsMarginRight(mSectionId, true), Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));
        scrollView.addView(cellsContainer);

        String[] targets = getTargets();
        LinearLayout row = null;
        for (int i = 0; i < targets.length; i++) {
            boolean fullWidth = i == 0 && isFirstCellFullWidth();
            // A new row starts when there is none yet, when the cell is full-width, or when the
            // current row is full. With 2 columns, a full-width first cell and 5 targets, the rows
            // are [0], [1, 2], [3, 4].
            if (row == null || fullWidth || row.getChildCount() >= getColumnsCount()) {
                row = new LinearLayout(getActivity());
                cellsContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View cell = createTargetCell(getActivity(), targets[i], i, fullWidth);
            // The width is 0 so the weights share the row. A full-width cell weighs every column,
            // and the other cells weigh 1.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, fullWidth ? getColumnsCount() : 1));
            // The weight sum is fixed at the column count, so a short last row leaves empty space
            // instead of stretching its cells.
            row.setWeightSum(getColumnsCount());
            if (fullWidth) {
                // Dropping the row after a full-width cell forces the next cell onto a new row.
                row = null;
            }
            setOnTargetClick(cell, targets[i]);
        }
        return scrollView;
    }

    protected void setOnTargetClick(View cell, final String target) {
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the linked section in the root screen
                BrowsingMenuControllerHelper.sendOpenSectionAction(getActivity(), target, mSectionId + "_" + target);
            }
        });
    }

    /**
     * The ids of the linked sections.
     */
    protected String[] getTargets() {
        return Settings.getGbsettingsSectionsTargets(mSectionId);
    }

    protected int getColumnsCount() {
        return 1;
    }

    protected boolean isFirstCellFullWidth() {
        return false;
    }

    /**
     * The cell of one linked section.
     *
     * @param fullWidth whether it takes a whole row
     */
    protected abstract View createTargetCell(Context context, String target, int index, boolean fullWidth);

    //region ---------------- Values the cells share
    protected String getTargetTitle(String target) {
        return Settings.getGbsettingsSectionsTitle(target);
    }

    /**
     * The picture of a linked section: its "targetimages" entry in the node section, else the
     * section's background image; "" for none.
     */
    protected String getTargetImageKey(String target, int index) {
        String[] images = Settings.getStringArray(Settings.getSectionNode(mSectionId).path("targetimages"));
        // The image entries match the targets by index, and the targets past the end of that array
        // fall back. With 2 images and 4 targets, targets 2 and 3 use their background image.
        return index < images.length ? images[index] : Settings.getGbsettingsSectionsBackgroundimageImageurl(target);
    }

    protected Typeface getTitleTypeface() {
        return DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId));
    }

    protected int getTitleSize() {
        return Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
    }

    protected int getTitleColor() {
        return Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
    }

    protected int getCellColor() {
        return Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
    }

    protected float getCellOpacity() {
        return Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
    }

    protected SettingsConstants.EffectImage getEffectImage() {
        return Settings.getGbsettingsSectionsEffectImage(mSectionId);
    }

    protected SettingsConstants.HorizontalAlign getHorizontalAlign() {
        // LEFT applies when the node sets no alignment.
        return Settings.getHorizontalAlign(Settings.getSectionNode(mSectionId), "horizontalalign", SettingsConstants.HorizontalAlign.LEFT);
    }

    protected SettingsConstants.VerticalAlign getVerticalAlign() {
        // BOTTOM applies when the node sets no vertical alignment.
        return SettingsConstants.valueOf(SettingsConstants.VerticalAlign.class,
                Settings.getString(Settings.getSectionNode(mSectionId).path("verticalalign"), null), SettingsConstants.VerticalAlign.BOTTOM);
    }
    //endregion
}

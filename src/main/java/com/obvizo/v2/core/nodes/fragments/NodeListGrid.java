/*
 * Switches NodeListVisuels to a two-column layout. Each ordinary cell is a picture tile with its
 * title; full-width cells and colour mode keep the parent's cells.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.nodes.views.NodeListUneGridSubCell;

/**
 * A node section as a two-column grid of picture tiles, or of coloured tiles (color).
 */
public class NodeListGrid extends NodeListVisuels {

    public NodeListGrid() {
    }

    public NodeListGrid(String sectionId, boolean isColor) {
        super(sectionId, isColor);
    }

    @Override
    protected int getColumnsCount() {
        // The base layout starts a new row once a row holds two cells and sets each row's weight
        // sum to 2. With five targets the rows hold 2, 2 and 1 cells, and the lone last cell keeps
        // weight 1, so it is half width.
        return 2;
    }

    @Override
    protected View createTargetCell(Context context, String target, int index, boolean fullWidth) {
        // A full-width cell (the headline of NodeListUneGrid) or any colour cell falls back to
        // NodeListVisuels' cell.
        if (fullWidth || mIsColor) {
            return super.createTargetCell(context, target, index, fullWidth);
        }
        NodeListUneGridSubCell cell = new NodeListUneGridSubCell(context);
        cell.initUI(getTitleTypeface(), getTitleSize(), getEffectImage(), false, true, getVerticalAlign(), getHorizontalAlign(), false);
        cell.setBackgroundColor(getCellColor());
        cell.refresh(getTargetTitle(target), getTitleColor(), getTargetImageKey(target, index), null);
        return cell;
    }
}

/*
 * Supplies the default cell for node sections and the two cell builders that the other templates
 * reuse. Both builders read their title font, size, colour, alignment and cell colour from the
 * node section's shared getters. They differ in whether a picture or a translucent colour fills
 * the cell.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.content.Context;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.nodes.views.NodeListVisuelsCell;
import com.obvizo.v2.core.nodes.views.NodeListVisuelsColorCell;

/**
 * A node section as full-width pictures with their titles, or as coloured bands (color).
 */
public class NodeListVisuels extends NodeListBaseFragment {

    public NodeListVisuels() {
    }

    public NodeListVisuels(String sectionId, boolean isColor) {
        super(sectionId, isColor);
    }

    @Override
    protected View createTargetCell(Context context, String target, int index, boolean fullWidth) {
        // The choice depends only on mIsColor; fullWidth is ignored, so row and full-width cells
        // look the same here.
        return mIsColor ? createColorCell(context, target, index) : createVisuelsCell(context, target, index);
    }

    protected View createVisuelsCell(Context context, String target, int index) {
        NodeListVisuelsCell cell = new NodeListVisuelsCell(context);
        // Uses the same initUI arguments as the grid tile, plus the section's image effect.
        cell.initUI(getTitleTypeface(), getTitleSize(), getEffectImage(), false, true, getVerticalAlign(), getHorizontalAlign(), false);
        cell.setBackgroundColor(getCellColor());
        // Fills the cell with the target's title and the image key from getTargetImageKey, at a
        // fixed height taken from node_cell_height.
        cell.refresh(getTargetTitle(target), getTitleColor(), getTargetImageKey(target, index), null, 0,
                getResources().getDimensionPixelSize(R.dimen.node_cell_height), 0);
        return cell;
    }

    protected View createColorCell(Context context, String target, int index) {
        NodeListVisuelsColorCell cell = new NodeListVisuelsColorCell(context);
        cell.initUI(getTitleTypeface(), getTitleSize(), false, true, getVerticalAlign(), getHorizontalAlign(), false);
        // No picture here: the band is coloured with the section's list background colour at its
        // list background opacity.
        cell.refresh(getTargetTitle(target), getTitleColor(), getCellColor(), getCellOpacity(), null, 0);
        return cell;
    }
}

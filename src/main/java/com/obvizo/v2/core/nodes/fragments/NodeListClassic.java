/*
 * Builds a node section's cells as plain titled rows from the shared row helper, or as
 * NodeListVisuels' coloured bands when mIsColor is set.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.contact.views.ContactClassicCell;

/**
 * A node section as a plain list of titled rows, or of coloured bands (color).
 */
public class NodeListClassic extends NodeListVisuels {

    public NodeListClassic() {
    }

    public NodeListClassic(String sectionId, boolean isColor) {
        super(sectionId, isColor);
    }

    @Override
    protected View createTargetCell(Context context, String target, int index, boolean fullWidth) {
        if (mIsColor) {
            return createColorCell(context, target, index);
        }
        // The last target (index == getTargets().length - 1) gets DividerPosition.BOTH and every
        // other row gets TOP. With three targets, indices 0 and 1 get TOP and 2 gets BOTH.
        return ContactClassicCell.createSectionRow(context, mSectionId, getTargetTitle(target),
                index == getTargets().length - 1 ? ContactClassicCell.DividerPosition.BOTH : ContactClassicCell.DividerPosition.TOP);
    }
}

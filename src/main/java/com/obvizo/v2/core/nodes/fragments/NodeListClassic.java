package com.obvizo.v2.core.nodes.fragments;

import android.content.Context;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.contact.views.ContactClassicCell;
import com.obvizo.v2.data.Settings;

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
        ContactClassicCell cell = new ContactClassicCell(context);
        cell.setBackgroundColor(getCellColor(), getCellColor(), R.dimen.contacts_button_border_width);
        cell.setTypeface(getTitleTypeface());
        cell.setTextSize(getTitleSize());
        cell.setTextColor(getTitleColor());
        cell.setIcon(null);
        cell.setTitle(getTargetTitle(target));
        cell.setDividers(index == getTargets().length - 1 ? ContactClassicCell.DividerPosition.BOTH : ContactClassicCell.DividerPosition.TOP,
                Settings.getGbsettingsSectionsSeparatorcolor(mSectionId));
        return cell;
    }
}

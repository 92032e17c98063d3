package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.obvizo.siga.R;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * A contact entry as a list row: a plain background framed by a border.
 */
public class ContactClassicCell extends ContactBaseCell {

    /**
     * Which divider lines a row draws: TOP above it, BOTH above and below (the last row).
     */
    public enum DividerPosition {
        /**
         * TOP is for every row but the last; BOTH is for the last, which also closes the list with
         * a bottom line.
         */
        TOP,
        BOTH
    }

    public ContactClassicCell(Context context) {
        super(context);
    }

    /**
     * A row in the look of the section's list: its background colour, title font and separator
     * colour, without icon.
     */
    public static ContactClassicCell createSectionRow(Context context, String sectionId, String title, DividerPosition dividers) {
        ContactClassicCell row = new ContactClassicCell(context);
        int backgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
        // The border uses the background colour, so it blends into the fill. The width is passed
        // as a dimension resource id, not as pixels.
        row.setBackgroundColor(backgroundColor, backgroundColor, R.dimen.contacts_button_border_width);
        row.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId)));
        row.setTextSize(Settings.getGbsettingsSectionsTitlefontSize(sectionId));
        row.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(sectionId));
        // Null hides the icon view.
        row.setIcon(null);
        row.setTitle(title);
        row.setDividers(dividers, Settings.getGbsettingsSectionsSeparatorcolor(sectionId));
        return row;
    }

    /**
     * @param borderWidthDimenRes dimension resource of the border width
     */
    public void setBackgroundColor(int backgroundColor, int borderColor, int borderWidthDimenRes) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        // The resource is converted to pixels here, so callers must pass an id such as R.dimen.x,
        // never a pixel count.
        background.setStroke(getResources().getDimensionPixelSize(borderWidthDimenRes), borderColor);
        mContent.setBackground(background);
    }

    public void setTextColor(int color) {
        mTitle.setTextColor(color);
    }
}

package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * A contact entry as a list row: a plain background framed by a border.
 */
public class ContactClassicCell extends ContactBaseCell {

    /**
     * Which divider lines a row draws: TOP above it, BOTH above and below (the last row).
     */
    public enum DividerPosition {
        TOP,
        BOTH
    }

    public ContactClassicCell(Context context) {
        super(context);
    }

    /**
     * @param borderWidthDimenRes dimension resource of the border width
     */
    public void setBackgroundColor(int backgroundColor, int borderColor, int borderWidthDimenRes) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setStroke(getResources().getDimensionPixelSize(borderWidthDimenRes), borderColor);
        mContent.setBackground(background);
    }

    public void setTextColor(int color) {
        mTitle.setTextColor(color);
    }
}

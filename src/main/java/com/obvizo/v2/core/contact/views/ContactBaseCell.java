package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.siga.R;

/**
 * One entry of a contact section: an icon and a title in a row, with divider lines above and
 * below. Subclasses give the row its look.
 */
public class ContactBaseCell extends LinearLayout {

    protected View mContent;
    protected ImageView mIcon;
    protected TextView mTitle;
    private View mDividerTop;
    private View mDividerBottom;

    public ContactBaseCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Full width, with height following the inflated row.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The row is inflated into this layout (attachToRoot true), so the lookups below find its
        // views.
        LayoutInflater.from(context).inflate(R.layout.contact_cell, this, true);
        mContent = findViewById(com.obvizo.v2.R.id.contact_cell_content);
        mIcon = (ImageView) findViewById(com.obvizo.v2.R.id.contact_cell_icon);
        mTitle = (TextView) findViewById(com.obvizo.v2.R.id.contact_cell_title);
        mDividerTop = findViewById(com.obvizo.v2.R.id.contact_cell_divider_top);
        mDividerBottom = findViewById(com.obvizo.v2.R.id.contact_cell_divider_bottom);
        // No divider until setDividers asks for one
        mDividerTop.setVisibility(GONE);
    }

    /**
     * Shows the divider lines the position asks for, in the given colour.
     */
    public void setDividers(ContactClassicCell.DividerPosition position, int color) {
        // Every row that calls this shows its top line. Only the last row (BOTH) adds the bottom
        // one, so adjacent rows never draw a doubled line.
        mDividerTop.setBackgroundColor(color);
        mDividerBottom.setBackgroundColor(color);
        mDividerTop.setVisibility(VISIBLE);
        mDividerBottom.setVisibility(position == ContactClassicCell.DividerPosition.BOTH ? VISIBLE : GONE);
    }

    public void setTypeface(Typeface typeface) {
        mTitle.setTypeface(typeface);
    }

    public void setTextSize(int size) {
        // TextView reads this value in sp.
        mTitle.setTextSize(size);
    }

    /**
     * A null icon hides the icon view.
     */
    public void setIcon(Drawable icon) {
        // A drawable with no intrinsic width (the default is -1) counts as no icon, just like
        // null.
        boolean hasIcon = icon != null && icon.getIntrinsicWidth() > 0;
        mIcon.setImageDrawable(hasIcon ? icon : null);
        mIcon.setVisibility(hasIcon ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}

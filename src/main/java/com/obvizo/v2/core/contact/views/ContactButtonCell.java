package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;

/**
 * A contact entry as a button: its title centred on a coloured (or gradient) background, with
 * space around it.
 */
public class ContactButtonCell extends ContactBaseCell {

    public ContactButtonCell(Context context) {
        super(context);
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        // Vertical padding is half the horizontal padding, so two stacked buttons end up one full
        // padding apart. Example: with 16 px, each gets 8 above and below, 16 between them.
        setPadding(padding, padding / 2, padding, padding / 2);
        ((LinearLayout) mContent).setGravity(Gravity.CENTER);
        mTitle.setGravity(Gravity.CENTER);
        // With wrapped width, the title is centred inside the content instead of stretched across
        // it.
        mTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param gradient drawn instead of the colour when enabled; may be null
     */
    public void setStyledBackground(int backgroundColor, GBSettingsGradient gradient, int textColor) {
        // The gradient is used only when present and enabled. Otherwise the fill and border are
        // both the plain colour.
        Drawable background = gradient != null && gradient.isEnabled()
                ? gradient.generateOvalDrawable() : UiUtils.createRoundedBackground(backgroundColor, backgroundColor, false);
        mContent.setBackground(background);
        mTitle.setTextColor(textColor);
    }
}

package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * TextView styled by a settings font: colour (and selected colour), size in sp and typeface.
 */
public class GBTextView extends TextView {

    public GBTextView(Context context) {
        super(context);
    }

    public GBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the font; a null font leaves the view as it is, a size of 0 or less keeps the size.
     */
    public void setGBSettingsFont(GBSettingsFont font) {
        if (font == null) {
            return;
        }
        // The selected state comes first because the first matching state set wins. The empty set
        // matches every state, so it must be last.
        setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{font.getSelectedColor(), font.getColor()}));
        // A size of 0 or less keeps the current text size.
        if (font.getSize() > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, font.getSize());
        }
        if (Utils.isStringValid(font.getUrlFont())) {
            // A typeface that is not available yet keeps the current one.
            Typeface typeface = DataManager.instance().getTypeface(font.getUrlFont());
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }

    /**
     * Shows the font's selected colour (true) or its normal colour (false).
     */
    public void useSelectedColor(boolean selected) {
        // The selected state picks between the two colours of the ColorStateList set in
        // setGBSettingsFont.
        setSelected(selected);
    }
}

package com.obvizo.v2.core.common.navbar.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.NavbarSettings;

/**
 * A navbar button: an icon, or a word (a symbol for the standard buttons), in the section's
 * navbar button colour.
 */
public class CommonNavbarButton extends FrameLayout {

    private static final String SYMBOL_BACK = "\u2039";
    private static final String SYMBOL_CLOSE = "\u2715";
    private static final String SYMBOL_OVERFLOW = "\u22EE";
    private static final String SYMBOL_FILTER = "\u2261";
    private static final String SYMBOL_MENU = "\u2630";
    private static final String SYMBOL_HOME = "\u2302";

    private TextView mTextView;
    private ImageView mIconView;

    public CommonNavbarButton(Context context) {
        super(context);
        init();
    }

    public CommonNavbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int padding = getResources().getDimensionPixelSize(R.dimen.navbar_button_padding);
        setPadding(padding, 0, padding, 0);
        setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.navbar_button_min_width));

        mTextView = new TextView(getContext());
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mIconView = new ImageView(getContext());
        int iconSize = getResources().getDimensionPixelSize(R.dimen.navbar_button_icon_size);
        addView(mIconView, new LayoutParams(iconSize, iconSize, Gravity.CENTER));
        mIconView.setVisibility(View.GONE);
    }

    /**
     * Shows the icon tinted in color when there is one, else the text in color.
     */
    public void initUI(String text, int color, Drawable icon) {
        mTextView.setText(text);
        mTextView.setTextColor(color);
        if (icon != null) {
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            mIconView.setImageDrawable(icon);
            mIconView.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.GONE);
        } else {
            mIconView.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    private static CommonNavbarButton createSymbolButton(Context context, String sectionId, String symbol) {
        CommonNavbarButton button = new CommonNavbarButton(context);
        button.initUI(symbol, NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId), null);
        button.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        return button;
    }

    public static CommonNavbarButton createBackButton(Context context, String sectionId) {
        return createSymbolButton(context, sectionId, SYMBOL_BACK);
    }

    public static CommonNavbarButton createCloseButton(Context context, String sectionId) {
        return createSymbolButton(context, sectionId, SYMBOL_CLOSE);
    }

    public static CommonNavbarButton createOverflowButton(Context context, String sectionId) {
        return createSymbolButton(context, sectionId, SYMBOL_OVERFLOW);
    }

    public static CommonNavbarButton createFilterButton(Context context, String sectionId) {
        return createSymbolButton(context, sectionId, SYMBOL_FILTER);
    }

    public static CommonNavbarButton createMenuButton(Context context, String sectionId) {
        return createSymbolButton(context, sectionId, SYMBOL_MENU);
    }

    public static CommonNavbarButton createHomeButton(Context context, String sectionId) {
        return createSymbolButton(context, sectionId, SYMBOL_HOME);
    }

    /**
     * A button showing text, of the given size in sp.
     */
    public static CommonNavbarButton createTextButton(Context context, String sectionId, String text, int textSize) {
        CommonNavbarButton button = new CommonNavbarButton(context);
        button.initUI(text, NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId), null);
        button.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return button;
    }
}

package com.obvizo.v2.core.data.models.settings;

import com.obvizo.v2.data.SettingsConstants;

/**
 * A button style from the settings file: {"title", "titlefont", "uppercase", "display", "style",
 * "bordercolor", "selectedbordercolor", "background"}. A button read from a JSON null (or an
 * absent object) is kept as such: isJsonNull tells callers to use their own colours.
 */
public class GBSettingsButton {

    /**
     * A button made from a JSON null still carries values, so callers check isJsonNull before
     * using any of them.
     */
    private boolean mJsonNull;
    private String mTitle;
    private GBSettingsFont mTitleFont;
    private boolean mUppercase;
    private boolean mDisplay;
    private SettingsConstants.ButtonStyleV2 mStyle;
    private int mBorderColor;
    private int mSelectedBorderColor;
    private GBSettingsBackground mBackground;

    public GBSettingsButton(boolean jsonNull, String title, GBSettingsFont titleFont, boolean uppercase, boolean display,
                            SettingsConstants.ButtonStyleV2 style, int borderColor, int selectedBorderColor, GBSettingsBackground background) {
        // No value is checked or defaulted here: a null font, style or background reaches the
        // getters as given.
        mJsonNull = jsonNull;
        mTitle = title;
        mTitleFont = titleFont;
        mUppercase = uppercase;
        mDisplay = display;
        mStyle = style;
        mBorderColor = borderColor;
        mSelectedBorderColor = selectedBorderColor;
        mBackground = background;
    }

    public boolean isJsonNull() {
        return mJsonNull;
    }

    public String getTitle() {
        return mTitle;
    }

    public GBSettingsFont getTitleFont() {
        return mTitleFont;
    }

    public boolean isUppercase() {
        return mUppercase;
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public SettingsConstants.ButtonStyleV2 getStyle() {
        return mStyle;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getSelectedBorderColor() {
        return mSelectedBorderColor;
    }

    public GBSettingsBackground getBackground() {
        return mBackground;
    }
}

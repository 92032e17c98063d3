package com.obvizo.v2.core.data.models.settings;

/**
 * A font from the settings file: {"color", "selectedcolor", "size", "url"}. A size of 0 or less
 * means unset (the view keeps its own size); an empty url means the system font.
 */
public class GBSettingsFont {

    private int mColor;
    private int mSelectedColor;
    private int mSize;
    private String mUrlFont;

    public GBSettingsFont(int color, int selectedColor, int size, String urlFont) {
        mColor = color;
        mSelectedColor = selectedColor;
        mSize = size;
        mUrlFont = urlFont;
    }

    /**
     * Deep copy, so that a caller may change the size of its copy without touching the settings.
     */
    public static GBSettingsFont CloneGBSettinsFont(GBSettingsFont font) {
        // null in, null out, so callers can copy a font the settings may lack.
        if (font == null) {
            return null;
        }
        // A new instance, so setSize on the copy leaves the settings' font as read.
        return new GBSettingsFont(font.mColor, font.mSelectedColor, font.mSize, font.mUrlFont);
    }

    public int getColor() {
        return mColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        // Changes this instance only; call it on a copy from CloneGBSettinsFont, not on the
        // settings' font.
        mSize = size;
    }

    public String getUrlFont() {
        return mUrlFont;
    }
}

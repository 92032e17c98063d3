/*
 * Holds a button background's normal and selected colour ints and a gradient. The constructor
 * stores the gradient without a null check, and the class has no setters.
 */
package com.obvizo.v2.core.data.models.settings;

/**
 * A button background from the settings file: {"color", "selectedcolor", "gradient"}.
 */
public class GBSettingsBackground {

    private int mColor;
    private int mSelectedColor;
    private GBSettingsGradient mGradient;

    public GBSettingsBackground(int color, int selectedColor, GBSettingsGradient gradient) {
        mColor = color;
        mSelectedColor = selectedColor;
        mGradient = gradient;
    }

    public int getColor() {
        return mColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public GBSettingsGradient getGradient() {
        return mGradient;
    }
}

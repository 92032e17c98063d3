package com.obvizo.v2.core.data.models.settings;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;

/**
 * A colour gradient from the settings file: {"enabled", "colors": ["#RRGGBB", ...]}, drawn from
 * top to bottom. A disabled gradient (or one with no colour) is not drawn: callers use their plain
 * colour instead.
 */
public class GBSettingsGradient {

    private boolean mEnabled;
    private int[] mColors;

    public GBSettingsGradient(boolean enabled, int[] colors) {
        mEnabled = enabled;
        // A null list becomes an empty array, so the length checks below never meet null.
        mColors = colors != null ? colors : new int[0];
    }

    /**
     * Copy, so that a caller may change the colours of its copy (e.g. darken them for a pressed
     * state) without touching the settings.
     */
    public GBSettingsGradient(GBSettingsGradient gradient) {
        // The array is cloned, so changing the copy's colours in place leaves the original as
        // read.
        this(gradient.mEnabled, gradient.mColors.clone());
    }

    public boolean isEnabled() {
        // An enabled flag with no colour still counts as disabled.
        return mEnabled && mColors.length > 0;
    }

    public int[] getColors() {
        // The internal array itself: changing its elements changes this gradient.
        return mColors;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    /**
     * GradientDrawable needs at least two colours: a single colour is repeated.
     */
    private int[] getDrawableColors() {
        // Callers check isEnabled() first; an empty array is returned as is.
        return mColors.length == 1 ? new int[]{mColors[0], mColors[0]} : mColors;
    }

    public Shader getLinearGradient(int width, int height) {
        // Vertical, from y 0 to the given height; width plays no part. null positions spread the
        // colours evenly and CLAMP repeats the end colours past the bounds.
        return new LinearGradient(0, 0, 0, height, getDrawableColors(), null, Shader.TileMode.CLAMP);
    }

    public ShapeDrawable.ShaderFactory getShaderFactory() {
        return new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // ShapeDrawable calls this on each size change, so the gradient always spans the
                // shape's current height.
                return getLinearGradient(width, height);
            }
        };
    }

    public Drawable generateDrawable() {
        // 0 gives square corners.
        return generateDrawable(0);
    }

    public Drawable generateDrawable(int cornerRadiusPx) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, getDrawableColors());
        drawable.setCornerRadius(cornerRadiusPx);
        return drawable;
    }

    public Drawable generateOvalDrawable() {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, getDrawableColors());
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }
}

/*
 * Styles a platform Button from settings objects and from plain colors and gradients. Font
 * settings become a color state list, a text size and a typeface. Level numbers 1 to 3 set minimum
 * sizes, font size and padding from dimension resources, and the style methods build the
 * background through UiUtils from a color or gradient plus a button style. Calls can be mixed, and
 * later calls overwrite earlier ones: a title font size applied after level sizing replaces the
 * level's font size. A label gradient is only applied as a text shader on the next size change,
 * because the shader needs the view's width and height.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 *  Deprecated, use Android's default Button instead.
 *
 */
@Deprecated
public class GBButton extends Button {

    /**
     * Selects the icon bounds in setIcon; SMALL also shrinks the text to 12 scaled pixels.
     */
    public enum IconDim {
        SMALL, NORMAL
    }

    /**
     * Shader source for the label, read in onSizeChanged; while null the text is painted with its
     * normal color.
     */
    private GBSettingsGradient mLabelGradient;
    /**
     * Last gradient passed to setBackgroundGradient; it is stored even when disabled, but the
     * background is only replaced when it is enabled.
     */
    private GBSettingsGradient mBackgroundGradient;

    public GBButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButton();
    }

    public GBButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton();
    }

    public GBButton(Context context) {
        super(context);
        initButton();
    }

    /**
     * Every constructor calls this after the superclass has applied XML attributes, so any
     * typeface from XML or defStyle is replaced by the default one.
     */
    private void initButton() {
        setTypeface(Typeface.DEFAULT);
        if (Utils.hasLollipop_API21()) {
            // Disables the default state list animator introduced in API 21
            setStateListAnimator(null);
        }
    }

    /**
     * Null input leaves the button unchanged. Each state row is paired with the normal or selected
     * color from settingsFont; ColorStateList uses the first row whose state spec matches the
     * view's current states.
     */
    public void setGBSettingsFont(GBSettingsFont settingsFont) {
        if(settingsFont != null) {
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_enabled}, // enabled
                    new int[] {-android.R.attr.state_enabled}, // disabled
                    new int[] {-android.R.attr.state_checked}, // unchecked
                    new int[] { android.R.attr.state_checked}, // checked
                    new int[] { android.R.attr.state_selected}  // selected
            };

            int[] colors = new int[] {
                    settingsFont.getColor(),
                    settingsFont.getColor(),
                    settingsFont.getColor(),
                    settingsFont.getSelectedColor(),
                    settingsFont.getSelectedColor(),
            };

            this.setTextColor(new ColorStateList(states, colors));

            // The size is taken in scaled pixels, the default unit of setTextSize; zero or less
            // keeps the current size, for example one set by applyLevelDesign.
            if(settingsFont.getSize() > 0) {
                setTextSize(settingsFont.getSize());
            }

            // Only a valid font URL triggers a lookup; the typeface is fetched from DataManager by
            // that URL.
            if(Utils.isStringValid(settingsFont.getUrlFont())) {
                setTypeface(DataManager.instance().getTypeface(settingsFont.getUrlFont()));
            }
        }
    }

    /**
     * Level sizing runs first and settings second, so a title font size above zero overrides the
     * level font size. With a null button, the settings for the level are looked up; if those are
     * null too, only the level sizing is applied.
     */
    public void styleButtonWithLevel(int level, GBSettingsButton button) {
        applyLevelDesign(level);
        if (button == null) {
            button = Settings.getGbsettingsButtonLevelObject(level);
        }
        if (button != null) {
            setBackground(UiUtils.createStyledBackground(getContext(), button));
            if (Utils.isStringValid(button.getTitle())) {
                setText(button.getTitle());
            }
            if (button.getTitleFont() != null) {
                setGBSettingsFont(button.getTitleFont());
            }
            // Runs whenever settings exist, so a false uppercase flag turns all-caps off even if
            // the theme turned it on.
            setAllCaps(button.isUppercase());
        }
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
    }

    /**
     * Levels 1 and 2 set minimum width, minimum height, font size and padding from level-specific
     * dimensions; level 3 sets only font size and padding; any other level changes nothing. The
     * font size is read with getDimensionPixelSize and applied in px, so it is not scaled a second
     * time.
     */
    private void applyLevelDesign(int level) {
        int defaultPadding = getResources().getDimensionPixelSize(R.dimen.gbbutton_padding);
        switch (level) {
            case 1:
                setMinWidth(getResources().getDimensionPixelSize(
                        R.dimen.gbbutton_lvl1_min_width));
                setMinHeight(getResources().getDimensionPixelSize(
                        R.dimen.gbbutton_lvl1_min_height));
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                        R.dimen.gbbutton_lvl1_font_size));
                setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
                break;
            case 2:
                setMinWidth(getResources().getDimensionPixelSize(
                        R.dimen.gbbutton_lvl2_min_width));
                setMinHeight(getResources().getDimensionPixelSize(
                        R.dimen.gbbutton_lvl2_min_height));
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                        R.dimen.gbbutton_lvl2_font_size));
                setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
                break;
            case 3:
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                        R.dimen.gbbutton_lvl3_font_size));
                setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
                break;
        }
    }

    /**
     * Uses the button style stored in Settings and delegates to the four-argument form.
     */
    public void styleButton(int level, GBSettingsGradient background,
                            int color) {
        styleButton(level, background, color, Settings.getGbsettingsButtonstyle());
    }

    /**
     * The level value is passed to UiUtils as the background color together with the gradient. For
     * the three light styles that same value becomes the text color when it is nonzero.
     */
    public void styleButton(int level, GBSettingsGradient background, int color, SettingsConstants.ButtonStyle buttonStyle) {
        setBackground(UiUtils.createStyledBackground(getContext(), level,
                background, true, buttonStyle));
        // If the button is a light-themed button, its text color should be equal to
        // button bg color, if set manually or else the theme text color
        if (
                buttonStyle == SettingsConstants.ButtonStyle.SQUARE_LIGHT ||
                buttonStyle == SettingsConstants.ButtonStyle.ROUNDED_LIGHT ||
                buttonStyle == SettingsConstants.ButtonStyle.SQUARE_ROUNDED_LIGHT) {
            // For example, with ROUNDED_LIGHT and level 0xFF2196F3 the text is 0xFF2196F3; with
            // level 0 it falls back to color.
            setTextColor(level != 0 ? level : color);
        } else {
            setTextColor(color);
        }
    }

    /**
     * Same as styleButton, but it also applies the sizing level; the style comes from Settings.
     */
    public void styleButtonWithLevel(int level, GBSettingsGradient background,
                                        int color, int buttonLevel) {
        styleButtonWithLevel(level, background, color, Settings.getGbsettingsButtonstyle(), buttonLevel);
    }

    /**
     * Here level is the color value and buttonLevel is the 1 to 3 sizing level. applyLevelDesign
     * runs last, so its font size and padding win over anything set before.
     */
    public void styleButtonWithLevel(int level, GBSettingsGradient background,
                                        int color, SettingsConstants.ButtonStyle buttonStyle, int buttonLevel) {
        setBackground(UiUtils.createStyledBackground(getContext(), level,
                background, true, buttonStyle));
        // If the button is a light-themed button, its text color should be equal to
        // button bg color, if set manually or else the theme text color
        if (
                buttonStyle == SettingsConstants.ButtonStyle.SQUARE_LIGHT ||
                        buttonStyle == SettingsConstants.ButtonStyle.ROUNDED_LIGHT ||
                        buttonStyle == SettingsConstants.ButtonStyle.SQUARE_ROUNDED_LIGHT) {
            setTextColor(level != 0 ? level : color);
        } else {
            setTextColor(color);
        }
        applyLevelDesign(buttonLevel);
    }

    /**
     * Makes a single-line, centered button whose text is ellipsized at the end, with the icon
     * tinted in the same resolved color as the text.
     */
    public void styleButtonWithIcon(int level, GBSettingsGradient background,
                                    int iconResId, int color, IconDim iconDim) {
        SettingsConstants.ButtonStyle buttonStyle = Settings.getGbsettingsButtonstyle();
        setBackground(UiUtils.createStyledBackground(getContext(), level,
                background, true, buttonStyle));
        Resources res = getResources();
        final int padding =  res.getDimensionPixelOffset(R.dimen.gbbutton_padding);
        // Top and bottom padding become zero, replacing any vertical padding set earlier by
        // applyLevelDesign.
        setPadding(padding,0, padding,0);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

        int resultingColor = color;
        // If the button is a light-themed button, its text color should be equal to button bg color, if set manually or else the theme text color
        if (buttonStyle == SettingsConstants.ButtonStyle.SQUARE_LIGHT ||
                buttonStyle == SettingsConstants.ButtonStyle.ROUNDED_LIGHT ||
                buttonStyle == SettingsConstants.ButtonStyle.SQUARE_ROUNDED_LIGHT) {
            resultingColor = level != 0 ? level : color;
        }

        setTextColor(resultingColor);

        // -1 means no icon; setIcon also ignores any id at or below zero.
        if (iconResId != -1) {
            setIcon(iconDim, iconResId, resultingColor);
        }
    }

    /**
     * Tints the resource bitmap with color through UiUtils, wraps it at the resources' density and
     * places it as the left compound drawable. iconDim sets its size, and gbbutton_margin sets the
     * gap to the text.
     */
    private void setIcon(IconDim iconDim, int iconResId, int color) {
        if (iconResId <= 0) return;

        Resources res = getResources();
        int iconW, iconH;

        final int padding =  res.getDimensionPixelOffset(R.dimen.gbbutton_margin);

        // A null iconDim throws NullPointerException here; NORMAL and any other value end with the
        // normal icon size.
        switch (iconDim) {
            case SMALL:
                iconW = res.getDimensionPixelSize(R.dimen.gbbutton_small_icon_w);
                iconH = res.getDimensionPixelSize(R.dimen.gbbutton_small_icon_h);
                // Small icons come with 12 sp text, replacing any earlier text size.
                setTextSize(12);
                break;
            case NORMAL:
                iconW = res.getDimensionPixelSize(R.dimen.gbbutton_icon_w);
                iconH = res.getDimensionPixelSize(R.dimen.gbbutton_icon_h);
                // No break needed
            default:
                iconW = res.getDimensionPixelSize(R.dimen.gbbutton_icon_w);
                iconH = res.getDimensionPixelSize(R.dimen.gbbutton_icon_h);
                break;
        }

        Bitmap coloredBitmap = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(iconResId), color);

        // Creates a new Drawable using the resources' density
        Drawable drawable = new BitmapDrawable(res, coloredBitmap);
        // Bounds are required because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with the bounds as given; the bitmap is scaled to iconW by iconH.
        drawable.setBounds(0, 0, iconW, iconH);
        // Replaces all four compound drawables, clearing any top, right or bottom ones.
        this.setCompoundDrawables(drawable, null, null, null);
        this.setCompoundDrawablePadding(padding);
    }

    /**
     * Takes effect only at the next onSizeChanged. Passing null stops later updates but leaves any
     * shader already on the paint.
     */
    public void setLabelGradient(GBSettingsGradient textGradient) {
        mLabelGradient = textGradient;
    }

    /**
     * A null or disabled gradient leaves the current background in place.
     */
    public void setBackgroundGradient(GBSettingsGradient bgGradient){
        mBackgroundGradient = bgGradient;
        if(mBackgroundGradient != null && mBackgroundGradient.isEnabled()){
            setBackground(mBackgroundGradient.generateDrawable());
        }
    }

    /**
     * Rebuilds the label shader for the new width and height so the gradient spans the whole view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(mLabelGradient != null){
            getPaint().setShader(mLabelGradient.getLinearGradient(w, h));
        }
    }
}

/*
 * Builds a clickable horizontal row holding an icon, a text label and an indeterminate progress
 * bar. setButtonState switches between showing icon and text and showing only the spinner. Styling
 * follows GBButton: levels 1 to 3 set minimum size, font size and padding; settings objects supply
 * background, title, font, caps and visibility; and light button styles color the text and icon
 * with the background color when it is nonzero. The child views are created once in initButton,
 * and most methods use them directly. Disabling the row dims it to 60% opacity.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
 * Custom button that has an icon and a text. The icon is added to the left of the text.
 *
 */
public class GBButtonIcon extends LinearLayout {

    public enum IconDim {
        SMALL, NORMAL
    }

    /**
     * NORMAL shows icon and text; LOADING shows only the progress bar. Any value other than
     * LOADING behaves as NORMAL.
     */
    public enum ButtonState {
        NORMAL,
        LOADING
    }

    private ImageView mIconView;
    private GBTextView mTextView;
    private ProgressBar mProgressBar;

    private ButtonState mButtonState;
    /**
     * Settings last used by styleButtonWithLevel; when the caller passes null, it holds the
     * level's settings from Settings.
     */
    private GBSettingsButton mSettingsButton;

    public GBButtonIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButton(context);
    }

    public GBButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton(context);
    }

    public GBButtonIcon(Context context) {
        super(context);
        initButton(context);
    }

    /**
     * Current sizing level, 1 by default, set by styleButtonWithLevel and styleButton. Field
     * initializers run right after super(), so this value is set before initButton runs.
     */
    private int buttonLevel = 1;

    /**
     * Adds the children in the order icon, text, progress bar, so the icon sits left of the text
     * and the spinner to their right. It ends in the NORMAL state, so the spinner starts hidden.
     */
    private void initButton(Context context) {
        setClickable(true);
        setOrientation(HORIZONTAL);
        // The same padding goes around the row and serves as the gap between icon and text.
        final int padding = context.getResources().getDimensionPixelOffset(R.dimen.gbbuttonicon_padding);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);

        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // spacing between icon and text
        iconParams.rightMargin = padding;

        // Lets the icon view keep the drawable's aspect ratio when setIconSize limits one side.
        mIconView.setAdjustViewBounds(true);
        addView(mIconView, iconParams);

        mTextView = new GBTextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, textViewParams);

        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        mProgressBar.setIndeterminate(true);
        // addView without params gives the bar default LinearLayout params; these are read back
        // and changed so the bar fills the row's height.
        addView(mProgressBar);
        ViewGroup.LayoutParams params = mProgressBar.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        mProgressBar.setLayoutParams(params);

        setButtonState(ButtonState.NORMAL);
    }

    public GBTextView getTextView() {
        return mTextView;
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public void setText(String str) {
        mTextView.setText(str);
    }

    /**
     * Also tints the spinner with the font color so the loading state matches the text; null
     * changes nothing.
     */
    public void setGBSettingsFont(GBSettingsFont settingsFont) {
        if (settingsFont != null) {
            mTextView.setGBSettingsFont(settingsFont);
            mProgressBar.getIndeterminateDrawable().setColorFilter(settingsFont.getColor(), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Same order as in GBButton: level sizing first, then settings, so a title font size overrides
     * the level size. Unlike GBButton, the settings' display flag also shows or hides the whole
     * row.
     */
    public void styleButtonWithLevel(int level, GBSettingsButton button) {
        buttonLevel = level;
        mSettingsButton = button;
        applyLevelDesign(buttonLevel);
        if (mSettingsButton == null) {
            mSettingsButton = Settings.getGbsettingsButtonLevelObject(buttonLevel);
        }
        if (mSettingsButton != null) {
            setBackground(UiUtils.createStyledBackground(getContext(), mSettingsButton));
            if (Utils.isStringValid(mSettingsButton.getTitle())) {
                setText(mSettingsButton.getTitle());
            }
            if (mSettingsButton.getTitleFont() != null) {
                setGBSettingsFont(mSettingsButton.getTitleFont());
            }
            setAllCaps(mSettingsButton.isUppercase());
            setVisibility(mSettingsButton.isDisplay() ? VISIBLE : GONE);
        }
    }

    /**
     * level is the color passed to UiUtils and buttonLevel is the sizing level. Unlike
     * GBButton.styleButton, the text color is always the given color, whatever the button style.
     */
    public void styleButton(int level, GBSettingsGradient background, int color, int buttonLevel) {
        this.buttonLevel = buttonLevel;
        applyLevelDesign(buttonLevel);
        setBackground(UiUtils.createStyledBackground(getContext(), level, background, true, Settings.getGbsettingsButtonstyle()));
        mTextView.setTextColor(color);
    }

    /**
     * Levels 1 and 2 set the row's minimum width and height, a pixel font size on the label and
     * the default padding on all sides. Level 3 sets the font size and removes all padding, and
     * other levels change nothing.
     */
    private void applyLevelDesign(int buttonLevel) {
        int defaultPadding = getResources().getDimensionPixelSize(R.dimen.gbbutton_padding);
        switch (buttonLevel) {
            case 1:
                // Set default min height for button-like style
                // any other dimension set will override these default value
                setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.gbbutton_lvl1_min_width));
                setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.gbbutton_lvl1_min_height));
                mTextView.setPaintFlags(mTextView.getPaintFlags());
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.gbbutton_lvl1_font_size));
                setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
                break;
            case 2:
                // Set default min height for button-like style
                // any other dimension set will override these default value
                setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.gbbutton_lvl2_min_width));
                setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.gbbutton_lvl2_min_height));
                mTextView.setPaintFlags(mTextView.getPaintFlags());
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.gbbutton_lvl2_font_size));
                setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
                break;
            case 3:
                mTextView.setPaintFlags(mTextView.getPaintFlags());
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.gbbutton_lvl3_font_size));
                setPadding(0, 0, 0, 0);
                break;
        }
    }

    /**
     * Vector resources are loaded through DataManager; other resources are decoded into a bitmap
     * at the resources' density.
     */
    public void setButtonIcon(int resId, int color, boolean needColorFilter, boolean isVectorDrawable) {
        if (isVectorDrawable) {
            setButtonIcon(DataManager.getVectorDrawableFromResource(resId), color, needColorFilter);
        } else {
            Drawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), resId));
            setButtonIcon(drawable, color, needColorFilter);
        }
    }

    /**
     * A null drawable is ignored. MULTIPLY multiplies the icon's pixels by color, so white areas
     * take the color and transparent areas stay transparent. Without needColorFilter, any earlier
     * filter stays on the view.
     */
    public void setButtonIcon(Drawable drawable, int color, boolean needColorFilter) {
        if (drawable != null) {
            mIconView.setImageDrawable(drawable);
            if (needColorFilter) {
                mIconView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * A null buttonStyle falls back to Settings. The icon is always tinted with SRC_IN, which
     * replaces its colors with resultingColor and keeps its alpha, so it matches the text. With
     * iconResId -1 the current icon is kept but still re-tinted.
     */
    public void styleButtonWithIconSVG(int bgColor, GBSettingsGradient background,
                                       int iconResId, int textColor, GBButton.IconDim iconDim, SettingsConstants.ButtonStyle buttonStyle) {

        if (buttonStyle == null) {
            buttonStyle = Settings.getGbsettingsButtonstyle();
        }
        setBackground(UiUtils.createStyledBackground(getContext(), bgColor,
                background, true, buttonStyle));

        mTextView.setMaxLines(1);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);

        int resultingColor = textColor;
        // If the button is a light-themed button, its text color should be equal to button bg color, if set manually or else the theme text color
        if (buttonStyle == SettingsConstants.ButtonStyle.SQUARE_LIGHT ||
                buttonStyle == SettingsConstants.ButtonStyle.ROUNDED_LIGHT ||
                buttonStyle == SettingsConstants.ButtonStyle.SQUARE_ROUNDED_LIGHT) {
            resultingColor = bgColor != 0 ? bgColor : textColor;
        }

        mTextView.setTextColor(resultingColor);

        if (iconResId != -1) {
            VectorDrawableCompat vectorDrawable = DataManager.getVectorDrawableFromResource(iconResId);
            mIconView.setImageDrawable(vectorDrawable);
        }

        mIconView.setColorFilter(resultingColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Delegates with a null style so the style stored in Settings is used.
     */
    public void styleButtonWithIconSVG(int level, GBSettingsGradient background,
                                       int iconResId, int textColor, GBButton.IconDim iconDim) {
        styleButtonWithIconSVG(level, background, iconResId, textColor, iconDim, null);
    }

    /**
     * A null or disabled gradient leaves the background as it is.
     */
    public void setBackgroundGradient(GBSettingsGradient bgGradient) {
        if (bgGradient != null && bgGradient.isEnabled()) {
            setBackground(bgGradient.generateDrawable());
        }
    }

    public void setAllCaps(boolean isAllCaps) {
        mTextView.setAllCaps(isAllCaps);
    }

    /**
     * Replaces the icon-to-text gap that initButton set from the padding dimension.
     */
    public void setInterPadding(int padding) {
        LayoutParams iconParams = (LayoutParams) mIconView.getLayoutParams();
        // spacing between icon and text
        iconParams.rightMargin = padding;
        mIconView.setLayoutParams(iconParams);
    }

    /**
     * Sizes are in pixels or ViewGroup.LayoutParams constants such as WRAP_CONTENT.
     */
    public void setIconSize(int width, int height) {
        LayoutParams iconParams = (LayoutParams) mIconView.getLayoutParams();
        iconParams.width = width;
        iconParams.height = height;
        mIconView.setLayoutParams(iconParams);
    }

    /**
     * A null state throws NullPointerException at the switch.
     */
    public void setButtonState(ButtonState buttonState) {
        mButtonState = buttonState;
        switch (mButtonState) {
            case LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mTextView.setVisibility(GONE);
                mIconView.setVisibility(GONE);
                break;
            default:
                mProgressBar.setVisibility(GONE);
                mTextView.setVisibility(VISIBLE);
                mIconView.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Keeps the current typeface family and applies a style such as Typeface.BOLD on top of it.
     */
    public void setTextStyle(int style) {
        final Typeface face = getTextView().getTypeface();
        getTextView().setTypeface(face, style);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        // The null check is needed because LinearLayout's constructor can call setGravity while
        // reading XML attributes, before initButton has created the text view.
        if (getTextView() != null) getTextView().setGravity(gravity);
    }

    /**
     * Posted so it runs after layout, when the icon's width is known. Weight 1 gives the text the
     * remaining width, and a right margin of icon width plus right padding roughly balances the
     * icon on the left, centering the text in the row. For example, a 48 px icon with 16 px right
     * padding gives a 64 px margin.
     */
    public void setIconOnLeftWithTextCentered() {
        mIconView.post(new Runnable() {
            @Override
            public void run() {
                LayoutParams params = (LayoutParams) mTextView.getLayoutParams();
                params.weight = 1f;
                params.rightMargin = mIconView.getWidth() + getPaddingRight();
                mTextView.setLayoutParams(params);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Alpha 0.6 marks the disabled state and fades the whole row, including icon and spinner.
        setAlpha(enabled ? 1.0f : 0.6f);
    }
}

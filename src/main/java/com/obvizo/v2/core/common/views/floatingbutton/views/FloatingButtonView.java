/*
 * A round button: a FrameLayout with a fixed-size icon centred in it and an oval GradientDrawable
 * as its background. The background is a top-to-bottom gradient or a flat colour. initUI applies a
 * FloatingButtonUIParameters and tints the icon with the icon colour. The nested class builds
 * these parameters from explicit values or from the settings of a section.
 */
package com.obvizo.v2.core.common.views.floatingbutton.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.data.Settings;

/**
 * A round floating button showing an icon, on a colour or a gradient.
 */
public class FloatingButtonView extends FrameLayout {

    /**
     * Look of a floating button.
     */
    public static class FloatingButtonUIParameters {
        public final int mBackgroundColor;
        public final int mIconColor;
        public final Drawable mIcon;
        public final GBSettingsGradient mBackgroundGradient;

        public FloatingButtonUIParameters(int id, int backgroundColor, int iconColor, Drawable icon, GBSettingsGradient backgroundGradient) {
            mBackgroundColor = backgroundColor;
            mIconColor = iconColor;
            mIcon = icon;
            mBackgroundGradient = backgroundGradient;
        }

        /**
         * A button in the section's floating button colours.
         */
        public FloatingButtonUIParameters(int id, String sectionId, Drawable icon) {
            // Reads the section's button background colour, icon colour and background gradient
            // from Settings.
            this(id, Settings.getGbsettingsSectionsMapbuttonbackgroundcolor(sectionId),
                    Settings.getGbsettingsSectionsMapbuttoniconcolor(sectionId), icon,
                    Settings.getGbsettingsSectionsMapbuttonbackgroundcolorgradient(sectionId));
        }

        /**
         * A button of the given id with parameters' colours swapped (icon colour as background) and
         * another icon.
         */
        public FloatingButtonUIParameters cloneWithInvertedColorsNewIcon(int id, FloatingButtonUIParameters parameters, Drawable icon) {
            // Passes a null gradient, so the new button always uses the flat colour, which is the
            // original icon colour.
            return new FloatingButtonUIParameters(id, parameters.mIconColor, parameters.mBackgroundColor, icon, null);
        }
    }

    private ImageView mIconView;

    public FloatingButtonView(Context context) {
        super(context);
        init();
    }

    public FloatingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mIconView = new ImageView(getContext());
        int iconSize = getResources().getDimensionPixelSize(R.dimen.floating_button_icon_size);
        addView(mIconView, new LayoutParams(iconSize, iconSize, Gravity.CENTER));
        // Clickable, so the button takes taps and shows a pressed state.
        setClickable(true);
    }

    public void initUI(FloatingButtonUIParameters parameters) {
        GradientDrawable background;
        // The gradient is used only when it is enabled and has at least two colours; otherwise the
        // flat background colour is used.
        if (parameters.mBackgroundGradient != null && parameters.mBackgroundGradient.isEnabled()
                && parameters.mBackgroundGradient.getColors().length > 1) {
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, parameters.mBackgroundGradient.getColors());
        } else {
            background = new GradientDrawable();
            background.setColor(parameters.mBackgroundColor);
        }
        // An oval on the square size that the container gives the button makes a circle.
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        // With no icon, any icon set by an earlier initUI stays in place.
        if (parameters.mIcon != null) {
            // mutate() gives this drawable its own state, so the tint does not affect other uses
            // of the same drawable resource.
            Drawable icon = parameters.mIcon.mutate();
            // SRC_IN keeps the icon's shape and replaces its colours with the icon colour.
            icon.setColorFilter(parameters.mIconColor, PorterDuff.Mode.SRC_IN);
            mIconView.setImageDrawable(icon);
        }
    }
}

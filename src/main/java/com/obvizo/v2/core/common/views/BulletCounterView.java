package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round bullet showing a counter (bag items, unread entries...) over a menu element. It hides
 * itself while the counter is 0.
 */
public class BulletCounterView extends TextView {

    /** Counters above this value are shown as "99+" */
    private static final int MAX_DISPLAYED_VALUE = 99;

    private int mBulletValue = 0;

    public BulletCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setVisibility(GONE);
    }

    /**
     * Text size in pixels, text colour and bullet colour.
     */
    public void initUI(int textSizePx, int textColor, int bulletBackgroundColor) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        setTextColor(textColor);
        // Keeps the bullet round for one digit and a pill for more
        setMinWidth(Math.round(textSizePx * 1.6f));
        // With 20 px text the bullet is at least 32 × 32 px.
        setMinHeight(Math.round(textSizePx * 1.6f));
        int horizontalPadding = Math.round(textSizePx * 0.3f);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(bulletBackgroundColor);
        // The radius equals the text size, more than half the minimum height: 20 against 16. The
        // ends of a wider pill stay semicircles.
        background.setCornerRadius(textSizePx);
        setBackground(background);
    }

    /**
     * Shows the value, or hides the bullet when it is 0 or less. When animated, the bullet pops
     * in on a change.
     */
    public void setBulletValue(int value, boolean animated) {
        // The old value is compared before it is overwritten, so the pop only plays on a real
        // change.
        boolean changed = value != mBulletValue;
        // Stored even when hidden, so going from 0 to 3 counts as a change.
        mBulletValue = value;
        if (value <= 0) {
            setVisibility(GONE);
            return;
        }
        // 100 and above show as "99+".
        setText(value > MAX_DISPLAYED_VALUE ? MAX_DISPLAYED_VALUE + "+" : String.valueOf(value));
        setVisibility(VISIBLE);
        if (animated && changed) {
            // Starts from zero scale so the bullet grows from its centre.
            setScaleX(0f);
            setScaleY(0f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}

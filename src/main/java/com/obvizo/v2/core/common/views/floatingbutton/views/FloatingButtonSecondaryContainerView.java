/*
 * One row of the floating button menu: a padded text label followed by a small FloatingButtonView,
 * right-aligned and vertically centred. The row itself is clickable. initUI sets the label text
 * and colour from FloatingButtonSecondaryUIParameters, styles the button and turns off the
 * button's own clickability. Taps anywhere on the row then reach the row's click listener.
 */
package com.obvizo.v2.core.common.views.floatingbutton.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.siga.R;

/**
 * A secondary floating button of a menu: its label, then a small round button.
 */
public class FloatingButtonSecondaryContainerView extends LinearLayout {

    /**
     * Label, label colour and button look of a secondary floating button.
     */
    public static class FloatingButtonSecondaryUIParameters {
        public final String mLabel;
        public final int mLabelColor;
        public final FloatingButtonView.FloatingButtonUIParameters mButtonParameters;

        public FloatingButtonSecondaryUIParameters(String label, int labelColor, FloatingButtonView.FloatingButtonUIParameters buttonParameters) {
            mLabel = label;
            mLabelColor = labelColor;
            mButtonParameters = buttonParameters;
        }
    }

    private TextView mLabelView;
    private FloatingButtonView mButtonView;

    public FloatingButtonSecondaryContainerView(Context context) {
        super(context);
        init();
    }

    public FloatingButtonSecondaryContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // Horizontal padding that keeps the label apart from the button and from the row's left
        // edge.
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        mLabelView = new TextView(getContext());
        mLabelView.setPadding(padding, 0, padding, 0);
        addView(mLabelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mButtonView = new FloatingButtonView(getContext());
        // The secondary button size; FloatingButtonContainerView uses the same value to centre the
        // column over the main button.
        int size = getResources().getDimensionPixelSize(R.dimen.floating_button_secondary_size);
        addView(mButtonView, new LayoutParams(size, size));
        setClickable(true);
    }

    public void initUI(FloatingButtonSecondaryUIParameters parameters) {
        mLabelView.setText(parameters.mLabel);
        mLabelView.setTextColor(parameters.mLabelColor);
        mButtonView.initUI(parameters.mButtonParameters);
        // FloatingButtonView makes itself clickable, and a clickable child would take the tap
        // without passing it to the row's listener.
        mButtonView.setClickable(false);
    }
}

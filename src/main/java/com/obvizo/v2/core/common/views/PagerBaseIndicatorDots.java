package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * A row of page dots, one per page, the current page's dot drawn "on". Subclasses follow a pager
 * and call {@link #setDotsCount(int)} and {@link #selectOnDotPageSelected(int)}.
 */
public class PagerBaseIndicatorDots extends LinearLayout {

    public enum IndicatorDotDesignType {
        /** Off pages are empty rings, the current page a full dot. */
        DESIGN_EMPTY_RING_FULL_DOT,
        /** Every page is a ring, the current page's ring holds a dot. */
        DESIGN_EMPTY_RING_INSIDE_DOT
    }

    public static final IndicatorDotDesignType DEFAULT_DESIGN_TYPE = IndicatorDotDesignType.DESIGN_EMPTY_RING_FULL_DOT;

    protected IndicatorDotDesignType mDesignType = DEFAULT_DESIGN_TYPE;
    protected int mOnColor = Color.DKGRAY;
    protected int mOffColor = Color.LTGRAY;
    private int mDotsSize;
    /**
     * -1 means no page is selected and no dot is drawn on.
     */
    private int mCurrentDotSelectionPosition = -1;

    public PagerBaseIndicatorDots(Context context) {
        super(context);
        init();
    }

    public PagerBaseIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mDotsSize = getResources().getDimensionPixelSize(R.dimen.viewpager_dots_indicator_size);
    }

    protected void setDesign(IndicatorDotDesignType designType, int onColor, int offColor) {
        // A null design falls back to the default.
        mDesignType = designType != null ? designType : DEFAULT_DESIGN_TYPE;
        mOnColor = onColor;
        mOffColor = offColor;
    }

    /**
     * Diameter of a dot, in pixels.
     */
    public void setDotsSize(int dotsSize) {
        mDotsSize = dotsSize;
        // Rebuilds the current number of dots, so the new size applies to them.
        setDotsCount(getChildCount());
    }

    /**
     * Background colour with an opacity in percent (0 to 100).
     */
    public void setBackgroundColor(int color, int opacity) {
        // The percent becomes a fraction: 50 gives 0.5f.
        setBackgroundColor(UiUtils.addOpacity(color, opacity / 100f));
    }

    /**
     * Shows one dot per page; the selection stays in range.
     */
    protected void setDotsCount(int count) {
        removeAllViews();
        // A third of the size on every side, at least 1 px: a 12 px dot gets 4 px margins.
        int margin = Math.max(1, mDotsSize / 3);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(mDotsSize, mDotsSize);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        // Keeps the selection on the last dot. A count of 0 gives -1, so nothing is selected.
        if (mCurrentDotSelectionPosition >= count) {
            mCurrentDotSelectionPosition = count - 1;
        }
        refreshDots();
    }

    public int getCurrentDotSelectionPosition() {
        return mCurrentDotSelectionPosition;
    }

    /**
     * Draws the dot of this page as the current one.
     */
    public void selectOnDotPageSelected(int position) {
        mCurrentDotSelectionPosition = position;
        refreshDots();
    }

    private void refreshDots() {
        for (int i = 0; i < getChildCount(); i++) {
            // Only the dot at the selected index is on. With -1 every dot is off.
            getChildAt(i).setBackground(createDot(i == mCurrentDotSelectionPosition));
        }
    }

    private Drawable createDot(boolean selected) {
        // A sixth of the size, at least 1 px: a 12 px dot gets a 2 px ring.
        int stroke = Math.max(1, mDotsSize / 6);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(stroke, selected ? mOnColor : mOffColor);
        if (!selected) {
            return ring;
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(mOnColor);
        // In this design the current dot has no ring, only the full dot.
        if (mDesignType == IndicatorDotDesignType.DESIGN_EMPTY_RING_FULL_DOT) {
            return dot;
        }
        LayerDrawable ringWithDot = new LayerDrawable(new Drawable[]{ring, dot});
        // Inset of twice the stroke: a 12 px ring with a 2 px stroke holds a 4 px dot, with a 2 px
        // gap between them.
        ringWithDot.setLayerInset(1, stroke * 2, stroke * 2, stroke * 2, stroke * 2);
        return ringWithDot;
    }
}

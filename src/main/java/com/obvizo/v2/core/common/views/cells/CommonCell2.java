/*
 * Base frame for list cells: it holds one vertical LinearLayout, mContent, for subclasses to fill,
 * and in dispatchDraw it draws lines over it after the children. initUI sets the border and
 * divider colours, picks a solid, dashed or dotted divider built from the line width, and turns
 * the divider on. showBorders and showDivider choose which lines appear, and each calls invalidate
 * to redraw. All lines share one stroke width, read from a dimension resource and never below 1
 * px.
 */
package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Base of the list cells: subclasses inflate their layout into {@link #mContent} (id
 * cell_content). The cell draws the borders asked for by {@link #showBorders} and a divider line
 * under its content, styled by the section.
 */
public class CommonCell2 extends FrameLayout {

    /**
     * Container for the cell's views. Padding and background colour are applied to it, not to the
     * cell.
     */
    protected LinearLayout mContent;

    private final Paint mBorderPaint = new Paint();
    private final Paint mDividerPaint = new Paint();
    /**
     * With NONE, no divider is drawn, even when mShowDivider is true.
     */
    private SettingsConstants.SeparatorType mDividerType = SettingsConstants.SeparatorType.NONE;
    /**
     * At least 1 px, so the lines and the dash lengths derived from this value are never zero.
     */
    private final int mLineWidth;
    private boolean mShowDivider;
    private boolean mBorderLeft;
    private boolean mBorderTop;
    private boolean mBorderRight;
    private boolean mBorderBottom;

    public CommonCell2(Context context) {
        super(context);
        // Each constructor computes the line width before init, which uses it for both paints.
        mLineWidth = Math.max(1, getResources().getDimensionPixelSize(R.dimen.common_cell_border_width));
        init();
    }

    public CommonCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineWidth = Math.max(1, getResources().getDimensionPixelSize(R.dimen.common_cell_border_width));
        init();
    }

    public CommonCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLineWidth = Math.max(1, getResources().getDimensionPixelSize(R.dimen.common_cell_border_width));
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // Default size: full width, with a height that wraps the content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContent = new LinearLayout(getContext());
        // Gives the container the cell_content id.
        mContent.setId(com.obvizo.v2.R.id.cell_content);
        mContent.setOrientation(LinearLayout.VERTICAL);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mLineWidth);
        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setStrokeWidth(mLineWidth);
    }

    /**
     * Takes the border colour, divider type, divider colour, section id and cell background colour
     * from the parameter object.
     */
    public void initUI(CommonListCellBaseUIParameters parameters) {
        initUI(parameters.mBorderColor, parameters.mDividerType, parameters.mDividerColor, parameters.mSectionId,
                parameters.mCellBackgroundColor);
    }

    /**
     * @param borderColor  colour of the borders
     * @param dividerType  how the divider line is drawn (none, plain, dashed, dotted)
     * @param dividerColor colour of the divider line
     */
    public void initUI(int borderColor, SettingsConstants.SeparatorType dividerType, int dividerColor) {
        mBorderPaint.setColor(borderColor);
        mDividerPaint.setColor(dividerColor);
        // A null type becomes NONE. A switch on a null enum would throw a NullPointerException.
        mDividerType = dividerType != null ? dividerType : SettingsConstants.SeparatorType.NONE;
        switch (mDividerType) {
            case DASHED:
                // Dashed: dashes 6 line widths long with gaps of 4; at 2 px that is 12 px on and 8
                // px off.
                mDividerPaint.setPathEffect(new DashPathEffect(new float[]{mLineWidth * 6, mLineWidth * 4}, 0));
                break;
            case POINT:
                // Dotted: dots one line width long, with gaps of two widths.
                mDividerPaint.setPathEffect(new DashPathEffect(new float[]{mLineWidth, mLineWidth * 2}, 0));
                break;
            default:
                // Any other type clears an earlier path effect, so a reused cell does not keep its
                // dashes.
                mDividerPaint.setPathEffect(null);
                break;
        }
        // Not through showDivider: cells that override it set up their divider view after this
        mShowDivider = true;
        invalidate();
    }

    /**
     * Same, with the background colour of the content.
     */
    public void initUI(int borderColor, SettingsConstants.SeparatorType dividerType, int dividerColor, String sectionId, int cellBackgroundColor) {
        initUI(borderColor, dividerType, dividerColor);
        mContent.setBackgroundColor(cellBackgroundColor);
    }

    /**
     * The common padding around the content.
     */
    public void addCommonPadding() {
        // The padding goes on mContent, so the borders and divider drawn by the cell stay at its
        // own edges.
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        mContent.setPadding(padding, padding, padding, padding);
    }

    public void setCustomPadding(int left, int top, int right, int bottom) {
        mContent.setPadding(left, top, right, bottom);
    }

    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        mBorderLeft = left;
        mBorderTop = top;
        mBorderRight = right;
        mBorderBottom = bottom;
        invalidate();
    }

    public void showDivider(boolean needed) {
        mShowDivider = needed;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn after the children, so they sit on top of the content.
        super.dispatchDraw(canvas);
        float half = mLineWidth / 2f;
        int width = getWidth();
        int height = getHeight();
        if (mShowDivider && mDividerType != SettingsConstants.SeparatorType.NONE) {
            // The divider runs along the bottom, between the cell's own left and right padding.
            canvas.drawLine(getPaddingLeft(), height - half, width - getPaddingRight(), height - half, mDividerPaint);
        }
        if (mBorderLeft) {
            canvas.drawLine(half, 0, half, height, mBorderPaint);
        }
        if (mBorderTop) {
            canvas.drawLine(0, half, width, half, mBorderPaint);
        }
        if (mBorderRight) {
            canvas.drawLine(width - half, 0, width - half, height, mBorderPaint);
        }
        if (mBorderBottom) {
            canvas.drawLine(0, height - half, width, height - half, mBorderPaint);
        }
    }
}

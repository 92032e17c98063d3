package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;

/**
 * Base of every widget cell: a frame in the widget's background colour holding the content
 * container (mContent) in the cell's colour, into which each cell inflates its layout. The widget's
 * margins are margins of the content; its borders are lines drawn along the content's top and
 * bottom.
 */
public abstract class WidgetCommonCell extends FrameLayout {

    /**
     * Created in init, which runs in the base constructor, so subclass constructors can already
     * add views to it.
     */
    protected ViewGroup mContent;

    private final Paint mBorderPaint = new Paint();
    private boolean mShowBorderTop;
    private boolean mShowBorderBottom;

    public WidgetCommonCell(Context context) {
        super(context);
        init(context);
    }

    public WidgetCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetCommonCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent = new FrameLayout(context);
        addView(mContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The stroke is about one dp but never under 1 px, e.g. density 2.0 gives 2 px and density
        // 0.75 gives 1 px.
        mBorderPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * Looks up the views of the cell's layout.
     */
    protected abstract void findViews();

    /**
     * Styles the cell once with its widget's parameters; each cell's own initUI calls this first.
     */
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        // findViews runs first, so a subclass's initUI can use its views once it has called super.
        findViews();
        setBackgroundColor(uiParameters.mWidgetBackgroundColor);
        mContent.setBackgroundColor(uiParameters.mCellBackgroundColor);
        mBorderPaint.setColor(uiParameters.mBorderColor);
    }

    public View getWidgetContent() {
        return mContent;
    }

    /**
     * Parameters come in top, right, bottom, left order. View.setPadding takes left, top, right,
     * bottom, so callers must follow this method's order.
     */
    public void setWidgetPadding(int top, int right, int bottom, int left) {
        mContent.setPadding(left, top, right, bottom);
    }

    /**
     * Margins of the content inside the cell.
     */
    public void setWidgetMargins(int left, int top, int right, int bottom) {
        // Unlike setWidgetPadding, this takes left, top, right, bottom.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        mContent.setLayoutParams(layoutParams);
    }

    public void setWidgetBorders(boolean top, boolean bottom) {
        mShowBorderTop = top;
        mShowBorderBottom = bottom;
        // The flag is recomputed on every call, so turning borders off again lets the view skip
        // its own drawing.
        setWillNotDraw(!top && !bottom);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Borders are drawn after the children, so they lie over the content's edges.
        super.dispatchDraw(canvas);
        if (mShowBorderTop) {
            canvas.drawLine(mContent.getLeft(), mContent.getTop(), mContent.getRight(), mContent.getTop(), mBorderPaint);
        }
        if (mShowBorderBottom) {
            // getBottom is one past the last row, so the line is drawn one pixel up to sit on the
            // content's bottom row.
            canvas.drawLine(mContent.getLeft(), mContent.getBottom() - 1, mContent.getRight(), mContent.getBottom() - 1, mBorderPaint);
        }
    }
}

// Stand-in for the Android support library's LinearLayoutManager (not served by any registry here): a
// RecyclerView layout of one item per line, vertical or horizontal, with the visible-position queries
// of the library. The app never reverses a layout, so reverseLayout is taken as false.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    private final int mOrientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Orientations other than HORIZONTAL and VERTICAL are kept; the library throws.
        mOrientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    boolean isVertical() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    void requestLayout() {
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    @Override
    public int findFirstVisibleItemPosition() {
        return findVisible(true);
    }

    @Override
    public int findLastVisibleItemPosition() {
        return findVisible(false);
    }
}

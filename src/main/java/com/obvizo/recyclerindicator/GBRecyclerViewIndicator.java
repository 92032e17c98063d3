package com.obvizo.recyclerindicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;

/**
 * Binds one data object to a cell of a {@link GBBaseRecyclerAdapter}. The indicator knows its
 * cell: it creates it ({@link #getViewCell}), styles it once with the UI parameters of the section
 * ({@link #initCell}) and fills it with its data on every bind ({@link #refreshCell}).
 * <p>
 * Indicators with the same {@link #getViewTypeKey()} share a RecyclerView view type: their cells
 * are recycled among them and are styled with the same UI parameters.
 *
 * @param <V> the cell view
 * @param <T> the data object
 * @param <P> the UI parameters of the cell
 */
public abstract class GBRecyclerViewIndicator<V extends View, T, P extends CommonListCellBaseUIParameters> {

    /**
     * Stays null when the no-argument constructor is used.
     */
    private T mObjectData;

    public GBRecyclerViewIndicator() {
    }

    public GBRecyclerViewIndicator(T objectData) {
        mObjectData = objectData;
    }

    public T getObjectData() {
        return mObjectData;
    }

    /**
     * Reads the UI parameters of the cell for the list's section.
     */
    public abstract P getUIParameters(String sectionId);

    /**
     * Creates a new cell.
     */
    public abstract V getViewCell(Context context, ViewGroup parent);

    /**
     * Styles a newly created cell, once.
     */
    public abstract void initCell(GBRecyclerViewHolder<V> holder, P uiParameters);

    /**
     * Fills the cell with this indicator's data.
     *
     * @param position position of the indicator in the adapter
     * @param column   column of the cell in its row (0 in a single-column list)
     */
    public abstract void refreshCell(GBRecyclerViewHolder<V> holder, GBBaseRecyclerAdapter adapter, P uiParameters, int position, int column);

    /**
     * Fraction of the row width taken by the cell (1 = full row, 0.5 = half of a two-column grid).
     */
    public float getViewWidth() {
        // The adapter multiplies this by the column count, rounds it, and clamps it to 1..count.
        // In a single-column list every cell takes the full row.
        return 1F;
    }

    /**
     * Key of the view type: indicators with the same key have interchangeable cells and share UI
     * parameters. By default one view type per indicator class.
     */
    public String getViewTypeKey() {
        // Every instance of a class shares one view type, and the UI parameters read from the
        // first such instance. Override to split one class into several types, or to merge
        // classes.
        return getClass().getName();
    }
}

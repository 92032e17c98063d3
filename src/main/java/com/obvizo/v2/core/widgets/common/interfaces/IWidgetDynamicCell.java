package com.obvizo.v2.core.widgets.common.interfaces;

/**
 * A widget cell that lays its texts out again, on its next pre-draw, once it shows new data.
 */
public interface IWidgetDynamicCell {

    /**
     * Tells the cell that it was bound to new data.
     */
    void notifyDataSetChanged();
}

package com.obvizo.recyclerindicator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one cell created by a {@link GBRecyclerViewIndicator}; it remembers the indicator it
 * is currently bound to.
 */
public class GBRecyclerViewHolder<V extends View> extends RecyclerView.ViewHolder {

    private GBRecyclerViewIndicator mCurrentRecyclerViewIndicator;

    public GBRecyclerViewHolder(V itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        // Unchecked cast: V must match the view the indicator's getViewCell created. The adapter
        // builds holders as raw types.
        return (V) itemView;
    }

    /**
     * @return the indicator last bound to this holder, null before the first bind
     */
    public GBRecyclerViewIndicator getCurrentRecyclerViewIndicator() {
        return mCurrentRecyclerViewIndicator;
    }

    /**
     * Package-private: only the adapter sets this, on each bind.
     */
    void setCurrentRecyclerViewIndicator(GBRecyclerViewIndicator indicator) {
        mCurrentRecyclerViewIndicator = indicator;
    }
}

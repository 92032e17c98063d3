package com.obvizo.recyclerindicator;

/**
 * Display options of a {@link GBBaseRecyclerAdapter}, read by {@link GBRecyclerView} when it sets
 * up its layout manager. Built through {@link Builder}.
 */
public class GBBaseAdapterConfigs {

    /** Same values as the support RecyclerView orientations. */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mLayoutManagerOrientation = VERTICAL;

    private GBBaseAdapterConfigs() {
    }

    /**
     * @return 0 for a horizontal list, 1 (default) for a vertical one
     */
    public int getLayoutManagerOrientation() {
        return mLayoutManagerOrientation;
    }

    public static class Builder {

        private final GBBaseAdapterConfigs mConfigs = new GBBaseAdapterConfigs();

        public Builder setLayoutManagerOrientation(int orientation) {
            // Any int is stored; GBRecyclerView treats every value other than HORIZONTAL as
            // vertical.
            mConfigs.mLayoutManagerOrientation = orientation;
            return this;
        }

        public GBBaseAdapterConfigs build() {
            // Returns the same instance on every call, so setters called on the builder afterwards
            // also change configs already built.
            return mConfigs;
        }
    }
}

package com.obvizo.v2.core.nodes.fragments;

/**
 * A node section whose first link is a full-width headline over a two-column grid of the
 * others.
 */
public class NodeListUneGrid extends NodeListGrid {

    public NodeListUneGrid() {
    }

    public NodeListUneGrid(String sectionId, boolean isColor) {
        super(sectionId, isColor);
    }

    @Override
    protected boolean isFirstCellFullWidth() {
        // The first target gets a row to itself in the base layout, and the rest fill two columns.
        return true;
    }
}

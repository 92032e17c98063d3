package com.obvizo.v2.core.nodes.fragments;

/**
 * A node section built freely: its links as full-width pictures with their titles.
 */
public class NodeListScratch extends NodeListVisuels {

    public NodeListScratch() {
    }

    /**
     * Always picture cells, never colour bands.
     */
    public NodeListScratch(String sectionId) {
        super(sectionId, false);
    }
}

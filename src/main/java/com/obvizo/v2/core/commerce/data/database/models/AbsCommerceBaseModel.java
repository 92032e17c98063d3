package com.obvizo.v2.core.commerce.data.database.models;

/**
 * Base of the shop's objects: each has the id the shop API gives it.
 */
public abstract class AbsCommerceBaseModel {

    /**
     * Set by subclasses from the shop API's answer.
     */
    protected String id;

    public String getId() {
        return id;
    }
}

package com.obvizo.v2.core.data.models;

import java.io.Serializable;

/**
 * A titled link of the settings (home widgets' navigation elements, legal links): the link is
 * opened by GBLinkNavigationController.
 */
public class GBLinkNavigationElement implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All fields are final and kept as given, null included.
     */
    private final String mTitle;
    private final String mLink;
    private final String mImageUrl;

    public GBLinkNavigationElement(String title, String link, String imageUrl) {
        mTitle = title;
        mLink = link;
        mImageUrl = imageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Text as given, unchecked here; GBLinkNavigationController decides what it opens.
     */
    public String getLink() {
        return mLink;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}

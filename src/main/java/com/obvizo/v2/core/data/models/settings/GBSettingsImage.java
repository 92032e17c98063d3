package com.obvizo.v2.core.data.models.settings;

/**
 * An image from the settings file: {"imageurl", "colored"}. The url is also the key under which
 * DataManager caches the bitmap. A colored image is a template tinted by the caller.
 */
public class GBSettingsImage {

    private String mImageUrl;
    private boolean mColored;

    public GBSettingsImage(String imageUrl, boolean colored) {
        mImageUrl = imageUrl;
        mColored = colored;
    }

    public boolean isValid() {
        // A null or empty url means there is no image to show.
        return mImageUrl != null && mImageUrl.length() > 0;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isColored() {
        return mColored;
    }
}

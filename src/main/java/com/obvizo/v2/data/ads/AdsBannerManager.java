package com.obvizo.v2.data.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service's banner (no ad service here): each request for a banner tells the
 * listener that there is no ad, so the banner place stays hidden.
 */
public class AdsBannerManager {

    private final AdsManagerListener mListener;

    public AdsBannerManager(Activity activity, AdsManagerListener listener, boolean isInterstitial, String sectionId) {
        mListener = listener;
        // The constructor already reports the failure, so the listener must be ready before this
        // is built.
        refreshBanner(activity);
    }

    public void refreshBanner(Activity activity) {
        if (mListener != null) {
            mListener.onAdFailed();
        }
    }
}

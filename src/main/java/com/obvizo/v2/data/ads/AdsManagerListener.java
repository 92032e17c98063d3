package com.obvizo.v2.data.ads;

import android.view.View;

/**
 * Told by the ad managers whether an ad is there to show.
 */
public interface AdsManagerListener {

    void onAdExists(View adView);

    /**
     * A banner arrives as a view; a native ad arrives as its own object.
     */
    void onAdExists(GBNativeAd ad);

    void onAdFailed();
}

package com.obvizo.v2.data.ads;

/**
 * Stand-in for the ad service's set-up (no ad service here): the app sets it up once at start;
 * it holds no ad.
 */
public class AdsStrategy {

    private static AdsStrategy sInstance;

    private AdsStrategy() {
    }

    /**
     * Synchronized so that two threads asking at once share one instance.
     */
    public static synchronized AdsStrategy getInstance() {
        if (sInstance == null) {
            sInstance = new AdsStrategy();
        }
        return sInstance;
    }
}

package com.obvizo.v2.data.ads;

/**
 * Stand-in for a native ad of the ad service (none here): a native ad cell keeps it, and no ad is
 * ever served.
 */
public class GBNativeAd {
}

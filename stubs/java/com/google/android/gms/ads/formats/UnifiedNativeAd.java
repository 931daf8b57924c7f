// Stand-in for the Google Mobile Ads SDK: the old native ad type, kept only for destroy().
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    /**
     * Empty here; the SDK's destroy releases the ad.
     */
    public void destroy() {
    }
}

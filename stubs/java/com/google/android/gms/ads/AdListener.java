// Stand-in for the Google Mobile Ads SDK: listener for native and banner ad events.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdLoaded, onAdOpened, onAdClosed, onAdClicked and
 * onAdImpression, which this stub lacks.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

/*
 * Loads one native ad with the unit id in eraserscreen_nativead and places it in the activity's ad
 * slot when it arrives. AdLoader fetches the ad, the listener inflates ad_app_install, and
 * PopulateUnifiedNativeAdView fills it. No field is stored; only the callback keeps the context.
 */
package com.dalladex.womensareeeditor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Built only for its effect, like FullscreenAd: starts a native ad load and, when the ad arrives,
 * shows it in the activity's fl_adplaceholder if that view exists. The context must be an
 * Activity.
 */
public class FacebookNativeAd {

    public FacebookNativeAd(final Context context) {
        AdLoader adLoader = new AdLoader.Builder(context, context.getResources().getString(R.string.eraserscreen_nativead))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The callback runs later; if the current layout has no placeholder, the
                        // ad is simply not shown.
                        FrameLayout frameLayout = ((Activity) context).findViewById(R.id.fl_adplaceholder);
                        if (frameLayout != null) {
                            NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                                    .inflate(R.layout.ad_app_install, null);
                            new PopulateUnifiedNativeAdView(nativeAd, adView);
                            // Clearing first means a later load replaces an earlier ad instead of
                            // adding a second one.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}

/*
 * Runs the plain population on the ad view, then puts the same icon drawable on a separate button
 * outside it.
 */
package com.dalladex.womensareeeditor;

import android.widget.ImageButton;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Same as PopulateUnifiedNativeAdView, and also shows the ad's icon on the given button (the ad
 * button of Eraser1).
 */
public class PopulateUnifiedNativeAdViewIcon {

    public PopulateUnifiedNativeAdViewIcon(NativeAd nativeAd, NativeAdView adView, ImageButton iconButton) {
        new PopulateUnifiedNativeAdView(nativeAd, adView);
        iconButton.setImageDrawable(nativeAd.getIcon().getDrawable());
    }
}

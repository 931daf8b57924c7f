/*
 * Wires one inflated ad layout to one native ad. The views are found by id, registered with the
 * NativeAdView and then filled. setNativeAd comes last, so the ad is bound to views that already
 * hold its content. Nothing is kept after the constructor returns.
 */
package com.dalladex.womensareeeditor;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Built only for its effect: fills the views of an inflated ad_app_install layout from the native
 * ad and registers the ad with the view.
 */
public class PopulateUnifiedNativeAdView {

    public PopulateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The layout must contain these four ids, with these view types.
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        ImageView iconView = adView.findViewById(R.id.ad_icon);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);

        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
        iconView.setImageDrawable(nativeAd.getIcon().getDrawable());

        adView.setNativeAd(nativeAd);
    }
}

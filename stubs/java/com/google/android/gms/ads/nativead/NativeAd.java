// Stand-in for the Google Mobile Ads SDK: a native ad with a fixed headline, body, call to action
// and a solid-colour icon.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        // A new drawable on each call, so two views can show the icon at different sizes.
        public Drawable getDrawable() {
            return new ColorDrawable(Color.rgb(0x1E, 0x88, 0xE5));
        }
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "A stand-in native ad.";
    }

    public String getCallToAction() {
        return "Install";
    }

    /**
     * Never null here, while the SDK's getIcon gives null when the served ad has no icon.
     */
    public Image getIcon() {
        return new Image();
    }

    public void destroy() {
    }
}

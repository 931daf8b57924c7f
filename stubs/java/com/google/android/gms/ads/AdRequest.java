// Stand-in for the Google Mobile Ads SDK: an ad request. It carries no targeting data.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {

    /**
     * Always false here; the SDK's isTestDevice checks whether this device is registered as a test
     * device.
     */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Google Mobile Ads SDK: a banner view usable in a layout. It shows nothing and
// loadAd does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, whereas the SDK's AdView requests and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

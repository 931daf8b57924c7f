/*
 * Preloads interstitial ads into three static slots that any code in the app can read, using this
 * View only to reach string resources. The constructor starts all three loads, and each result
 * arrives later in its load callback. The first slot and the share slot attach a content callback
 * that, once their ad is dismissed or fails to show, empties that slot and reloads all three. Slot
 * 1 gets no content callback, so it is refilled only through those two. Loads are asynchronous, so
 * callers must check a slot for null before showing it.
 */
package com.dalladex.womensareeeditor;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FullscreenAd extends View {

    /**
     * Set by loadAdmobFullScreenAd; null before the first load succeeds, after a failed load, and
     * once its ad is dismissed or fails to show.
     */
    public static InterstitialAd interstitialAd_admob;
    /**
     * Loaded from the same ad unit string as the first slot; this class sets it to null only when
     * a load fails.
     */
    public static InterstitialAd interstitialAd_admob_1;
    /**
     * Loaded from the share-screen ad unit string; cleared under the same rules as the first slot.
     */
    public static InterstitialAd interstitialAd_admob_share;

    /**
     * Right after construction all three slots may still be null, because each load completes
     * later in its callback.
     */
    public FullscreenAd(Context context) {
        super(context);
        loadAdmobFullScreenAd(context);
        loadAdmobFullScreenAd_share(context);
        loadAdmobFullScreenAd1(context);
    }

    public void loadAdmobFullScreenAd(Context context) {
        AdRequest  adRequest = new AdRequest.Builder().build();
        // The ad unit id is read through this View's resources, while the context argument is also
        // captured by the callbacks below for later reloads.
        InterstitialAd.load(context, getResources().getString(R.string.imageedit_fullscreenad), adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    interstitialAd_admob = interstitialAd;
                    // The callback is attached as soon as the ad loads, so a dismissal or show
                    // failure can clear the slot and start the reloads.
                    interstitialAd_admob.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the slot first means a caller that checks for null will not
                            // show an ad that has already been used. The three reload calls also
                            // replace ads that are still waiting in the other two slots.
                            interstitialAd_admob = null;
                            loadAdmobFullScreenAd(context);
                            loadAdmobFullScreenAd_share(context);
                            loadAdmobFullScreenAd1(context);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Treated the same way as a dismissal: the slot is emptied and all
                            // three loads start again.
                            interstitialAd_admob = null;
                            loadAdmobFullScreenAd(context);
                            loadAdmobFullScreenAd_share(context);
                            loadAdmobFullScreenAd1(context);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // The slot stays null until a dismissal or show failure in the first or share
                    // slot calls this method again.
                    System.out.println("############@@@@@@@@@@@####### loadAdError:" + loadAdError);
                    interstitialAd_admob = null;
                }
            });
    }

    public void loadAdmobFullScreenAd_share(Context context) {
        AdRequest  adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, getResources().getString(R.string.sharescreen_fullscreenad), adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    interstitialAd_admob_share = interstitialAd;
                    // Same refill rule as the first slot, so showing the share ad also reloads the
                    // other two slots.
                    interstitialAd_admob_share.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitialAd_admob_share = null;
                            loadAdmobFullScreenAd(context);
                            loadAdmobFullScreenAd_share(context);
                            loadAdmobFullScreenAd1(context);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd_admob_share = null;
                            loadAdmobFullScreenAd(context);
                            loadAdmobFullScreenAd_share(context);
                            loadAdmobFullScreenAd1(context);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    System.out.println("############@@@@@@@@@@@####### loadAdError:" + loadAdError);
                    interstitialAd_admob_share = null;
                }
            });
    }

    public void loadAdmobFullScreenAd1(Context context) {
        AdRequest  adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, getResources().getString(R.string.imageedit_fullscreenad), adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // With no content callback, showing this ad triggers no reload, and the slot
                    // keeps its reference until another slot's callback runs
                    // loadAdmobFullScreenAd1.
                    interstitialAd_admob_1 = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    System.out.println("############@@@@@@@@@@@####### loadAdError:" + loadAdError);
                    // As in the other two slots, a failed load is not retried here.
                    interstitialAd_admob_1 = null;
                }
            });
    }

}

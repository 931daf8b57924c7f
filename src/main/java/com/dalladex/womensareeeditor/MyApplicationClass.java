/*
 * Application subclass holding app-wide static state: float fields that start at zero and are
 * named for rotation, scale, axis and center values, plus ad handles and an AdLoader builder.
 * Nothing here assigns them, so other code reads and writes them directly.
 */
package com.dalladex.womensareeeditor;

import android.app.Application;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class MyApplicationClass extends Application {


     public static  float rotationDegree = 0;
     public static  float Scale_factor = 0;
     public static  float X_Axis = 0;
     public static  float Y_Axis = 0;
     public static  float EglobalX = 0;
     public static  float EglobalY = 0;
     public static  float newScalfactor = 0;
     public static  float centerX = 0;
     public static  float centerY = 0;

     public static InterstitialAd launchAdmobFullScreenAd;
     public static InterstitialAd interstitialAd_admob;
    public static AdLoader.Builder builder2;
}

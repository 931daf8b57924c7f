// Stand-in for the Google Mobile Ads SDK: a load error. Loads never fail here, so none is made.
package com.google.android.gms.ads;

/**
 * The SDK's LoadAdError adds getResponseInfo, absent here.
 */
public class LoadAdError extends AdError {
}

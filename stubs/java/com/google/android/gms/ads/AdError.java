// Stand-in for the Google Mobile Ads SDK: an ad error. Nothing here ever fails, so it carries no data.
package com.google.android.gms.ads;

/**
 * The SDK's AdError carries a code, message and domain through getters such as getCode and
 * getMessage; this stub has none.
 */
public class AdError {
}

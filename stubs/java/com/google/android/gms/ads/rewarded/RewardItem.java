// Stand-in for the Google Mobile Ads SDK: the reward a rewarded ad grants. The callers read nothing
// from it.
package com.google.android.gms.ads.rewarded;

/**
 * The SDK's RewardItem has getAmount and getType; this stub has neither.
 */
public class RewardItem {
}

package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for a rewarded ad's reward; the app reads nothing from it.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public interface RewardItem {
}

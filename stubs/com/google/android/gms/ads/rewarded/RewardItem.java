package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for a rewarded ad's reward; the app reads nothing from it.
 */
public interface RewardItem {
}

package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the listener of a rewarded ad's reward.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}

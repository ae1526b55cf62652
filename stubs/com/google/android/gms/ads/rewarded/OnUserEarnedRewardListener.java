package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: the user watched a rewarded ad.
 */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}

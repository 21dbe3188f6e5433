// Stand-in for the AnyThink (TopOn) ad SDK: rewarded video callbacks.
package com.anythink.rewardvideo.api;

public interface ATRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(String error);

    void onRewardedVideoAdPlayStart();

    void onReward();

    void onRewardedVideoAdClosed();
}

// Stand-in for the AnyThink (TopOn) ad SDK: interstitial callbacks.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdShow();

    void onInterstitialAdClose();
}

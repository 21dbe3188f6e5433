// Stand-in for the AnyThink (TopOn) ad SDK: native ad load callbacks. The failure callback comes
// in both forms the app overrides (public AdError and the SDK's short-named error).
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;
import com.anythink.core.b.o;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    default void onNativeAdLoadFail(AdError adError) {
    }

    default void onNativeAdLoadFail(o adError) {
    }
}

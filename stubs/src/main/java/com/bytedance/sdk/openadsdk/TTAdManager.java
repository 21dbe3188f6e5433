// Stand-in for the Pangle (CSJ) ad SDK: the ad manager (the app only keeps it).
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
}

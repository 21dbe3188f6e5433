// Stand-in for the Kuaishou ad SDK: the loader. Every load succeeds with the number of ads asked
// for, reported on the main thread. No network.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class KsLoadManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Gives max(1, adNum) ads, so an adNum of 0 still yields one, and no listener's onError is
     * ever called in this stub, whereas the SDK reports failed loads through onError.
     */
    private static <T> List<T> many(KsScene scene, Supplier<T> one) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) list.add(one.get());
        return list;
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        MAIN.post(() -> l.onDrawAdLoad(many(scene, KsDrawAd::new)));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        MAIN.post(() -> l.onFeedAdLoad(many(scene, KsFeedAd::new)));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        MAIN.post(() -> l.onNativeAdLoad(many(scene, KsNativeAd::new)));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        MAIN.post(() -> l.onFullScreenVideoAdLoad(many(scene, KsFullScreenVideoAd::new)));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        MAIN.post(() -> l.onRewardVideoAdLoad(many(scene, KsRewardVideoAd::new)));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        MAIN.post(() -> l.onSplashScreenAdLoad(new KsSplashScreenAd()));
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}

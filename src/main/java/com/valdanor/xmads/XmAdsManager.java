/*
 * Set-up and rewarded video routing of the ad aggregator. initApplication creates the adapter, and
 * only when mode.ks is true; initActivity and the reward load and show calls need that adapter, or
 * they report failure code 1. The callback can be set before or after initApplication: the manager
 * keeps it and hands it to the adapter whenever either one changes. onDestroy drops it again.
 */
package com.valdanor.xmads;

import android.app.Activity;
import android.app.Application;

import com.valdanor.xmads.adbean.XMAvailableMode;
import com.valdanor.xmads.admodel.KsAdModel;
import com.valdanor.xmads.callback.AdModel;
import com.valdanor.xmads.constant.XMADConfig;
import com.valdanor.xmads.inter.XMGetInfoCallback;

/**
 * The ad aggregator: it starts the adapters of the networks the app allows and routes rewarded
 * video loads and shows to one of them. Of the modes (ks, csj, gdt, fs) only the Kuaishou adapter
 * exists; with it not allowed, calls report "adsMode null". Results go to the callback set last.
 */
public class XmAdsManager {
    /**
     * Created on first use; one manager is shared by the whole process.
     */
    private static XmAdsManager instance;

    /**
     * Null until initApplication runs with ks allowed.
     */
    public AdModel rewardModel;
    /**
     * Kept here as well, so that a callback set before initApplication still reaches the adapter
     * created later.
     */
    public AdModel.AdCallback callback;

    public static XmAdsManager getInstance() {
        if (instance == null) {
            instance = new XmAdsManager();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        XMADConfig.KS_DEBUG = debug;
    }

    public void initApplication(Application app, String adAppId, String appName, XMAvailableMode mode, XMGetInfoCallback cb) {
        // The csj, gdt and fs flags are not read; only ks leads to an adapter.
        if (mode != null && mode.ks) {
            rewardModel = new KsAdModel();
            rewardModel.initApplication(app, appName, adAppId);
            // Passes on the callback stored so far, which may be null if setCallback has not run
            // yet.
            rewardModel.setCallback(callback);
            if (cb != null) cb.callResult(0, "init ks");
        } else if (cb != null) {
            cb.callResult(1, "adsMode null");
        }
    }

    public void initActivity(Activity activity, XMGetInfoCallback cb) {
        // initApplication must have created the adapter first, or this reports code 1 "not init".
        if (rewardModel == null) {
            if (cb != null) cb.callResult(1, "not init");
            return;
        }
        rewardModel.initActivity(activity);
        if (cb != null) cb.callResult(0, "init activity");
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // Clears both references, so the adapter holds no callback tied to the destroyed screen;
        // results arriving later are dropped.
        callback = null;
        if (rewardModel != null) rewardModel.setCallback(null);
    }

    public void setCallback(AdModel.AdCallback callback) {
        this.callback = callback;
        // Also reaches an adapter that already exists, so the order of setCallback and
        // initApplication does not matter.
        if (rewardModel != null) rewardModel.setCallback(callback);
    }

    public void loadRewardVideoAds(String posId, String userName, Activity activity, boolean portrait, String userId, String extra) {
        if (rewardModel == null) {
            // Without an adapter, the failure goes to the ad callback with a null holder, not to
            // an XMGetInfoCallback.
            if (callback != null) callback.callResult(1, "adsMode null", null);
            return;
        }
        rewardModel.loadRewardAd(posId, activity, portrait, userId, extra);
    }

    public void showRewardVideoAds(String userName, Activity activity) {
        if (rewardModel == null) {
            if (callback != null) callback.callResult(1, "adsMode null", null);
            return;
        }
        rewardModel.showRewardAd(activity);
    }
}

/*
 * Base class for one network's adapter. Its load methods only record the activity as mContext, and
 * for full-screen and reward ads the orientation. Its show methods do nothing, so a subclass must
 * override each kind it supports. Results reach the app only through showAdCallBack, which
 * forwards them to the callback set last.
 */
package com.valdanor.xmads.callback;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valdanor.xmads.adbean.XMAdHolder;

/**
 * Base of one ad network's adapter (mode "ks", "csj", ...). It keeps the app id, the context and
 * the orientation asked for, and hands every result to the callback: 0 loaded / rewarded, 1
 * failed, 2 an event, -1 not available. Adapters override the kinds they offer; the rest report
 * "not support".
 */
public abstract class AdModel {
    /**
     * Nothing in this base class sets or reads it.
     */
    public String modeName;
    public String appID;
    /**
     * Replaced by the latest init or load call, so it ends up holding the application or the
     * activity last passed in.
     */
    public Context mContext;
    public boolean bFullAdLandscape;
    /**
     * Stored the other way round from the load argument: portrait true gives false here.
     */
    public boolean bRewardAdLandscape;
    public AdCallback callback;

    public interface AdCallback {
        void callResult(int resultCode, String resultMsg, XMAdHolder holder);
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void showAdCallBack(int code, String msg) {
        // Same as the three-argument form, with no ad holder.
        showAdCallBack(code, msg, null);
    }

    public void showAdCallBack(int code, String msg, XMAdHolder holder) {
        // With no callback set, for example after XmAdsManager.onDestroy, results are dropped
        // silently.
        if (callback != null) callback.callResult(code, msg, holder);
    }

    public void initApplication(Context context, String appName, String appId) {
        mContext = context;
        appID = appId;
    }

    public void initActivity(Context context) {
        // Replaces the application context saved by initApplication; appID is kept.
        mContext = context;
    }

    public void loadDrawAd(String posId, Activity activity, int adCount) {
        mContext = activity;
    }

    public void loadFeedInfoAd(String posId, Activity activity, int adCount, int width) {
        mContext = activity;
    }

    public void loadFeedNativeAd(String posId, Activity activity, int adCount) {
        mContext = activity;
    }

    public void loadFullScreenAd(String posId, boolean isLandscape, Activity activity) {
        mContext = activity;
        // Records the orientation for the subclass to use when it loads or shows the ad.
        bFullAdLandscape = isLandscape;
    }

    public void loadRewardAd(String posId, Activity activity, boolean portrait, String userId, String extra) {
        mContext = activity;
        // portrait false means landscape, so bRewardAdLandscape becomes true.
        bRewardAdLandscape = !portrait;
    }

    public void loadSplashAd(String posId, Activity activity, ViewGroup container) {
        mContext = activity;
    }

    public Fragment showContentView(String posId) {
        // Null means this adapter offers no content page.
        return null;
    }

    public void showDrawAd(Activity activity, ViewGroup container) {
    }

    public void showFullScreenAd(Activity activity) {
    }

    public void showRewardAd(Activity activity) {
    }

    public void showBannerView(Activity activity, ViewGroup container, String posId) {
    }

    public void removeBannerView(ViewGroup container) {
    }

    public void showSplashAd(Activity activity, ViewGroup container) {
    }

    public void showSplashAd(FragmentActivity activity, ViewGroup container) {
    }
}

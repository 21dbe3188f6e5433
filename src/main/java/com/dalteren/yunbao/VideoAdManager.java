/*
 * Keeps one shared rewarded-video ad slot and tracks its load state across two ad backends, chosen
 * once in init by YunBaoSdk.getInstance().isUseApi(). getInstance builds the singleton and runs
 * init, which installs either an AdListener on AdManager or two AdModel callbacks, one for
 * playback and one for preloading. loadAd requests an ad from the chosen backend, and the
 * callbacks then set the state to loaded, retry through loadAd, or fall back to unloaded. Playback
 * callbacks forward every event to the registered AdStateListener and set rewardPending when a
 * reward is earned. On close they post message 1003 if a reward was pending and post
 * MSG_PRELOAD_AD, whose handler calls reloadAd to fetch the next ad; state, posId, retryCount and
 * rewardPending are shared by all these paths.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dalteren.ad.AdManager;
import com.dalteren.ad.video.AdListener;
import com.valdanor.xmads.XmAdsManager;
import com.valdanor.xmads.adbean.XMAdHolder;
import com.valdanor.xmads.callback.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdManager {
    /**
     * Null until the first getInstance call creates it.
     */
    public static VideoAdManager instance = null;
    public String TAG = "VideoAdManager";
    /**
     * loadAd refuses to start a request while this is LOADED or LOADING.
     */
    public AdState state; // 广告拉取状态
    /**
     * Retry budget compared with retryCount in both load-failure handlers.
     */
    public int maxRetryCount;
    /**
     * Reset to 0 by init and reloadAd, and incremented once per retry.
     */
    public int retryCount;
    /**
     * Time in milliseconds of the last successful load, which checkTimeout compares against
     * LOAD_TIMEOUT.
     */
    public long lastLoadTime;
    /**
     * Set when playback earns a reward and cleared on close, so each close posts message 1003 at
     * most once.
     */
    public boolean rewardPending;
    /**
     * The last non-null id given to loadAd, reused by retries and by handler-driven reloads.
     */
    public String posId;
    public Activity activity;
    public AdModel.AdCallback callback;
    public JSONObject adInfo;

    /**
     * The first call runs init, so the backend callbacks exist before any loadAd.
     */
    public static VideoAdManager getInstance(){
        if(instance == null){
            instance = new VideoAdManager();
            instance.init();
        }
        return instance;
    }

    public final void init() {
        state = AdState.AD_STATE_UNLOAD;
        retryCount = 0;
        rewardPending = false;
        // Only one set of callbacks is created here; the fields of the other backend stay null.
        if(YunBaoSdk.getInstance().isUseApi()){
            adListener = new AdListener() {
                @Override
                public void onLoad(AdManager.AD_STATE state, String info) {
                    Logger.debug(true, TAG, "ad listener onLoad state : "+state+", info : "+info);
                    // LOAD_END marks the ad as playable and starts the timeout clock.
                    if(state == AdManager.AD_STATE.AD_STATE_LOAD_END){
                        VideoAdManager.this.state = AdState.AD_STATE_LOADED;
                        lastLoadTime = System.currentTimeMillis();
                    } else if(state == AdManager.AD_STATE.AD_STATE_LOAD_ERROR){
                        // Setting LOAD_ONE before calling loadAd lets the retry pass its
                        // LOADED/LOADING check. For example, with maxRetryCount 2 the first two
                        // errors retry (retryCount 1, then 2) and the third sets UNLOAD.
                        if(retryCount < maxRetryCount){
                            VideoAdManager.this.state = AdState.AD_STATE_LOAD_ONE;
                            retryCount++;
                            loadAd(posId);
                        } else {
                            VideoAdManager.this.state = AdState.AD_STATE_UNLOAD;
                        }
                    }
                }

                @Override
                public void onOperate(AdManager.AD_STATE state, String info) {
                    Logger.debug(true, TAG, "ad listener onOperate state : "+state+", info : "+info);

                    // Packs the state and info into the payload of the "api_ad" event.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("adCallbackInfo", info);
                        obj.put("adCallbackState", state);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(VideoAdManager.this.listener != null){
                        VideoAdManager.this.listener.sendEvent("api_ad", obj);
                    }

                    // On close, any pending reward message is posted after 300 ms and the next
                    // preload after 100 ms.
                    if(state == AdManager.AD_STATE.AD_STATE_OPERATE_CLOSE){
                        // 广告关闭了
                        if(rewardPending){
                            if(listener != null){
                                listener.getHandler().sendEmptyMessageDelayed(1003, 300L);
                            }
                            rewardPending = false;
                        }
                        // 发消息去预拉取
                        handler.sendEmptyMessageDelayed(MSG_PRELOAD_AD, 100);
                    }

                    // The listener is notified after every operate event, not only after a close.
                    if(listener != null){
                        listener.onAdStateChanged();
                    }
                }

                @Override
                public void onPlay(AdManager.AD_STATE state, String info) {
                    Logger.debug(true, TAG, "ad listener onPlay state : "+state+", info : "+info);

                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("adCallbackInfo", info);
                        obj.put("adCallbackState", state);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(VideoAdManager.this.listener != null){
                        VideoAdManager.this.listener.sendEvent("api_ad", obj);
                    }

                    // A finished video only marks the reward as pending; the reward message is
                    // posted when the close event arrives.
                    if(state == AdManager.AD_STATE.AD_STATE_PLAY_END){
                        // 视频播完了,可以获得奖励了
                        rewardPending = true;
                    } else if(state == AdManager.AD_STATE.AD_STATE_PLAY_ERROR){
                        // 视频播放错误了
                        if(VideoAdManager.this.listener != null){
                            VideoAdManager.this.listener.showToast("\u5e7f\u544a\u64ad\u653e\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                        }
                    }

                    if(listener != null){
                        listener.onAdStateChanged();
                    }
                }
            };
            AdManager.getInstance().setAdListener(adListener);
        } else {
            playCallback = new AdModel.AdCallback() {
                @Override
                public void callResult(int resultCode, String resultMsg, XMAdHolder xmAdHolder) {
                    Logger.debug(true, TAG, "playAdCallback resutl error : "+resultCode+", flag : "+resultMsg);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("adCallback", resultMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(VideoAdManager.this.listener != null){
                        VideoAdManager.this.listener.sendEvent("ad", obj);
                    }

                    // Reward verification marks the reward as pending until onAdClose.
                    if(resultMsg.equals("onRewardVerify")){
                        rewardPending = true;
                    } else if(resultMsg.equals("onAdClose")){
                        // 广告关闭了
                        if(listener != null){
                            // Message 1004 is posted at once on every close, before the pending
                            // reward is checked.
                            listener.getHandler().sendEmptyMessage(1004);
                        }

                        if(rewardPending){
                            if(listener != null){
                                listener.getHandler().sendEmptyMessageDelayed(1003, 300L);
                            }
                            rewardPending = false;
                        }
                        // 发消息去预拉取
                        handler.sendEmptyMessageDelayed(MSG_PRELOAD_AD, 100);
                    }
                    if(listener != null){
                        listener.onAdStateChanged();
                    }
                    // A result code of 1 shows the failure toast whatever resultMsg is.
                    if(resultCode == 1){
                        if(VideoAdManager.this.listener != null){
                            VideoAdManager.this.listener.showToast("\u5e7f\u544a\u64ad\u653e\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                        }
                    }
                }
            };

            preLoadCallback = new AdModel.AdCallback() {
                @Override
                public void callResult(int resultCode, String resultMsg, XMAdHolder xmAdHolder) {
                    Logger.debug(true, TAG, "preLoadAdCallback resutl error : "+resultCode+", flag : "+resultMsg+", retryTimes : "+retryCount);

                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("adCallback", resultMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(VideoAdManager.this.listener != null){
                        VideoAdManager.this.listener.sendEvent("ad", obj);
                    }

                    // A loaded ad becomes playable and starts the timeout clock.
                    if(resultMsg.equals("onRewardVideoAdLoad")){
                        VideoAdManager.this.state = AdState.AD_STATE_LOADED;
                        lastLoadTime = System.currentTimeMillis();
                    } else if(resultMsg.startsWith("loaderror") ||
                            resultMsg.equals("load no ad") ||
                            resultMsg.startsWith("adsMode null") ||
                            resultMsg.equals("server error") ||
                            resultMsg.startsWith("server error") ||
                            resultMsg.equals("no ad now") ||
                            resultMsg.equals("ad expired") ||
                            resultMsg.equals("already showed") ||
                            resultMsg.equals("not init")){
                        // Any listed failure message retries as in the API path; other messages
                        // leave the state unchanged.
                        if(retryCount < maxRetryCount){
                            VideoAdManager.this.state = AdState.AD_STATE_LOAD_ONE;
                            retryCount++;
                            loadAd(posId);
                        } else {
                            VideoAdManager.this.state = AdState.AD_STATE_UNLOAD;
                        }
                    }
                }
            };
        }
    }

    /**
     *  检查是否超时
     */
    public final void checkTimeout(){
        // With lastLoadTime still 0, timeSpan is the whole current epoch time, so it always
        // exceeds the limit and the state resets to UNLOAD.
        long now = System.currentTimeMillis();
        long timeSpan = now - lastLoadTime;
        if(timeSpan > LOAD_TIMEOUT){
            state = AdState.AD_STATE_UNLOAD;
            Logger.error(true, TAG, "video time out..");
        }
    }

    /**
     *  拉广告的接口
     */
    public final void loadAd(String posid){
        String message = "load ad retryTimes : "+retryCount;
        // A null id returns before posId or the state is touched.
        if(posid == null){
            Logger.error(true, TAG, "load error posId is null");
            return;
        }
        posId = posid;
        // UNLOAD and LOAD_ONE pass through; a ready ad or a request in flight does not.
        if (state == AdState.AD_STATE_LOADED || state == AdState.AD_STATE_LOADING) {
            Logger.error(true, TAG, "load state error "+state);
            return;
        }
        // LOADING is set before the request, so repeated loadAd calls are rejected until a
        // callback changes the state.
        state = AdState.AD_STATE_LOADING;
        YunBaoSdk yunBaoSdk = YunBaoSdk.getInstance();
        if(yunBaoSdk.isUseApi()){
            // A true return marks the ad ready at once without updating lastLoadTime; otherwise
            // onLoad settles the state.
            if(AdManager.getInstance().load(posId)){
                VideoAdManager.this.state = AdState.AD_STATE_LOADED;
            }
        } else {
            // The callback is registered before the activity check; with no current activity the
            // state stays LOADING, and later loadAd calls return early until checkTimeout resets
            // it.
            XmAdsManager.getInstance().setCallback(preLoadCallback);
            if(yunBaoSdk.getCurAct() == null){
                return;
            }
            // The orientation flag is true when the current activity is not landscape.
            XmAdsManager.getInstance().loadRewardVideoAds(posId, "",
                    yunBaoSdk.getCurAct(), !AppConfigTools.isLandscape(yunBaoSdk.getCurAct()),
                    yunBaoSdk.getUserId(), "ext");
        }
    }

    /**
     *  重新拉取广告的接口
     */
    public void reloadAd(String posid){
        // Stale ads are dropped first; a fresh LOADED ad still makes loadAd return early, while
        // retryCount restarts at 0.
        checkTimeout();
        retryCount = 0;
        loadAd(posid);
    }

    /**
     * Posted by both close handlers and consumed by handler, which reloads the ad.
     */
    private static final int MSG_PRELOAD_AD = 1000;

    public AdStateListener listener;

    public AdListener adListener;
    public AdModel.AdCallback playCallback;
    public AdModel.AdCallback preLoadCallback;

    /**
     * Implemented by the host; messages 1003 and 1004 are posted to its handler.
     */
    public interface AdStateListener {
        void showToast(String tip);
        void sendEvent(String eventName, JSONObject data);
        Handler getHandler();
        void onAdStateChanged();
    }


    public enum AdState{
        AD_STATE_UNLOAD,  // 空闲,未加载
        AD_STATE_LOADING, // 正在加载,只允许一次加载
        /**
         * Set only just before a retry; loadAd accepts it like UNLOAD.
         */
        AD_STATE_LOAD_ONE,
        AD_STATE_LOADED, // 加载完毕 可播放
    }

    /**
     * 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes.
     */
    private static final long LOAD_TIMEOUT = 20 * 60 * 1000;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the preload message is handled, and it reloads with the stored posId.
            if (msg.what == MSG_PRELOAD_AD) {
                VideoAdManager.this.reloadAd(posId);
            }

        }
    };
}

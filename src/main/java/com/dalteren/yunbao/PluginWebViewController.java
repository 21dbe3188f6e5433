/*
 * Shows a web page in a sliding panel over the host Activity and links page calls to rewards,
 * rewarded video ads, receipt checks and statistics. show() stores the options, WebView and JS
 * bridge, then posts message 1000. The constructor's Handler builds the panel once and slides it
 * in, and it also handles the close button (1001), the tap-blocking overlay (1002), video end
 * (1003) and onShow (1004). Page calls hop to the UI thread. close() slides the panel out and
 * notifies listeners, and destroy() detaches everything.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalteren.ad.AdManager;
import com.dalteren.yunbao.plugin.OnPluginListener;
import com.dalteren.yunbao.plugin.OnTicketCheckListener;
import com.dalteren.yunbao.plugin.Reward;
import com.valdanor.xmads.XmAdsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview插件控制类
 */
public class PluginWebViewController implements JsInterfaceManager.JsCallbackHandler, VideoAdManager.AdStateListener {

    /**
     * 点击关闭按钮时,会触发此模式
     */
    public static int defaultCloseMode;
    /**
     * Handler() binds to the Looper of the thread running the constructor, so every message sent
     * here runs in handleMessage on that thread.
     */
    public final Handler handler;
    public PluginWebViewController.PluginCallback listener;
    public Activity activity;
    public OnPluginListener pluginListener;
    public int pluginType;
    public String posId;
    public String logTag = "WebViewController";
    /**
     * Passed to show(). Its "success" flag is set true when pageUrl finishes cleanly and false by
     * handleWebError, and message 1000 reads it to choose between resuming and reloading.
     */
    public JSONObject options;
    public String pageUrl;
    public RelativeLayout parentLayout;
    public RelativeLayout containerLayout;
    public WebView webView;
    public JsInterfaceManager jsInterfaceManager;
    public WebViewClient webViewClient;
    /**
     * Toggled on each main-frame error, so a failing 404 page falls back to the bundled asset page
     * instead of retrying itself.
     */
    public boolean showing404;
    /**
     * Set by handleWebError and cleared only by destroy; while set, a finished load no longer
     * marks options as successful.
     */
    public boolean errorOccurred;
    public View.OnClickListener backClickListener;
    public OnTicketCheckListener ticketCheckListener;
    /**
     * Width over height from param "size". For example, w 16 and h 9 give about 1.78, which
     * message 1000 uses to size the panel.
     */
    public float aspectRatio;
    /**
     * Panel size in pixels, computed in message 1000; showToast also uses it to place toasts over
     * the panel.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Invisible full-size button laid over the panel when a video ad is shown, so taps on the page
     * are swallowed; message 1002 removes it.
     */
    public Button frontButton;
    public JSONObject pluginConfig;
    /**
     * Epoch seconds when show() ran. close() turns it into elapsed seconds for logging and then
     * resets it to 0.
     */
    public int startTime;
    /**
     * True after a lottery or prize reward navigates the WebView, so the close button rewinds
     * history instead of closing.
     */
    public boolean navigateBack;
    /**
     * Reward parsed in playVideo and handed over once by message 1003.
     */
    public Reward pendingReward;
    /**
     * Set to this controller in the constructor, installed on the JS bridge in message 1000 and
     * removed in destroy.
     */
    public JsInterfaceManager.JsCallbackHandler jsEventListener;

    /**
     * Builds the WebViewClient, click listener and handler, then reads h5Type, size and posid from
     * param. Last, it registers as the VideoAdManager singleton's listener, replacing any earlier
     * one.
     */
    public PluginWebViewController(Activity activity, JSONObject config, JSONObject param, OnPluginListener callback) {
        showing404 = false;
        webViewClient = new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a load of pageUrl itself counts, and only if no main-frame or SSL error was
                // seen; pages with another URL leave the flag untouched.
                if (!errorOccurred && pageUrl != null && url.equals(pageUrl)) {
                    if (options != null) {
                        try {
                            options.put("success", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    errorOccurred = false;
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Keeps every navigation inside this WebView by loading it here and reporting it
                // handled.
                String url = request.getUrl().toString();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures are ignored; only a failed main page switches to the error
                // page.
                if (request.isForMainFrame()) {
                    handleWebError(PluginWebViewController.this, view);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the request, so the page does not proceed over
                // the bad certificate before the error page loads.
                super.onReceivedSslError(view, handler, error);
                handleWebError(PluginWebViewController.this, view);
            }
        };
        backClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                handleBackClick(PluginWebViewController.this);
            }
        };
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The first show builds the panel while containerLayout is null; later shows only
                // make it visible and slide it in again.
                if (msg.what == 1000) {
                    if (containerLayout == null) {
                        parentLayout = new RelativeLayout(activity);
                        containerLayout = new RelativeLayout(activity);
                        Rect r = DeviceUtil.getScreenSize(activity);
                        // In landscape the panel takes the full screen width and its height comes
                        // from the ratio, so a 1920 px width at 16:9 gives 1080 px high. In
                        // portrait it takes the full height, so 1920 px high at ratio 0.5 gives
                        // 960 px wide.
                        if (AppConfigTools.isLandscape(activity)) {
                            viewWidth = r.right - r.left;
                            viewHeight = (int) (viewWidth / aspectRatio);
                        } else {
                            viewHeight = r.bottom - r.top;
                            viewWidth = (int) (viewHeight * aspectRatio);
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                        // The panel hugs the bottom edge in landscape and the right edge in
                        // portrait, matching the slide direction below.
                        if (AppConfigTools.isLandscape(activity)) {
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }
                        parentLayout.addView(containerLayout, params);
                        parentLayout.setOnTouchListener(new MoreGamesFragment(PluginWebViewController.this));
                        activity.addContentView(parentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // The WebView comes from show() and may still be attached elsewhere. A
                        // view that has a parent cannot be added again, so it is detached first.
                        if (webView.getParent() != null) {
                            RelativeLayout p = (RelativeLayout) webView.getParent();
                            p.removeView(webView);
                        }
                        containerLayout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        webView.setWebViewClient(webViewClient);
                        jsInterfaceManager.setListener(jsEventListener);
                        // The close-button image loads asynchronously; IconLoadCallback turns the
                        // result into message 1001.
                        ImgDownloadManager.getInstance(activity).loadDrawableAsync("webview_btn_close", pluginConfig.optString("sdkClose"), new IconLoadCallback(PluginWebViewController.this));
                        // A missing "success" key throws and is caught, leaving success true, so
                        // the page is resumed by a JS call. A false flag left by an error reloads
                        // pageUrl instead.
                        boolean success = true;
                        try {
                            success = options.getBoolean("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (success) {
                            JSONObject json = new JSONObject();
                            webView.loadUrl(YunBaoUtils.buildJsCall("resume", json));
                        } else {
                            webView.loadUrl(pageUrl);
                        }
                        VideoAdManager.getInstance().reloadAd(posId);
                    }
                    if (containerLayout != null) {
                        containerLayout.setVisibility(View.VISIBLE);
                        TranslateAnimation animation = null;
                        // The panel starts one panel height below in landscape, or one panel width
                        // to the right in portrait, and moves into place over 400 ms. Fill-after
                        // keeps it at the end position.
                        if (AppConfigTools.isLandscape(activity)) {
                            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                        } else {
                            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                        }
                        animation.setFillAfter(true);
                        animation.setDuration(400L);
                        containerLayout.startAnimation(animation);
                    }
                } else if (msg.what == 1001) {
                    // Adds the downloaded drawable as a 40 dp close button in the top-right corner
                    // with 6 dp margins. The message is ignored if the panel was destroyed in the
                    // meantime.
                    if (containerLayout != null) {
                        Button button = new Button(activity);
                        Drawable field = (Drawable) msg.obj;
                        button.setBackground(field);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) YunBaoUtils.dpToPx(activity, 40.0F), (int) YunBaoUtils.dpToPx(activity, 40.0F));
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.topMargin = (int) YunBaoUtils.dpToPx(activity, 6.0F);
                        params.rightMargin = (int) YunBaoUtils.dpToPx(activity, 6.0F);
                        containerLayout.addView(button, params);
                        button.setOnClickListener(backClickListener);
                    }
                } else if (msg.what == 1002) {
                    // Removes the tap-blocking overlay. It is sent 1000 ms after a video is shown
                    // or 200 ms after an ad state change, and whichever message arrives second
                    // finds frontButton null.
                    if (frontButton != null) {
                        frontButton.setVisibility(View.GONE);
                        if (containerLayout != null) {
                            try {
                                containerLayout.removeView(frontButton);
                            } catch (Exception e) {
                                Logger.logError(true, logTag, "removeView frontButton exception");
                            }
                        }
                        frontButton = null;
                    }
                } else if (msg.what == 1003) { //视频播放结束,通知页面并发放奖励
                    if (webView != null) {
                        JSONObject json = new JSONObject();
                        webView.loadUrl(YunBaoUtils.buildJsCall("playVideoEnd", json));
                    }
                    if (pluginListener != null) {
                        // The reward is handed over once and cleared, so a repeated message grants
                        // nothing until playVideo stores a new one. Without a pluginListener, the
                        // reward stays pending.
                        if (pendingReward != null) {
                            pluginListener.onGetAdReward(pendingReward, pluginType);
                            pendingReward = null;
                        }
                    }
                } else if (msg.what == 1004) {
                    if (listener != null) {
                        listener.onShow();
                    }
                }
            }
        };
        jsEventListener = this;
        this.activity = activity;
        this.pluginConfig = config;
        this.pluginListener = callback;
        if (param != null) {
            this.pluginType = param.optInt("h5Type");
            int w = param.optJSONObject("size").optInt("w");
            int h = param.optJSONObject("size").optInt("h");
            this.aspectRatio = ((float) w) / h;
            this.posId = param.optString("posid");
        }
        navigateBack = false;
        VideoAdManager adManager = VideoAdManager.getInstance();
        adManager.listener = this;
    }

    @Override
    public void onAdStateChanged() { //延迟移除透明遮挡按钮
        // 200 ms, shorter than the 1000 ms fallback posted by playVideo.
        handler.sendEmptyMessageDelayed(1002, 200);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onJsError(String param) {
        Logger.logError(true, logTag, "js error : " + param);
    }

    /**
     * Static setters that also return the value assigned.
     */
    public static boolean setErrorOccurred(PluginWebViewController pluginWebViewController, boolean value) {
        return pluginWebViewController.errorOccurred = value;
    }

    public static boolean setNavigateBack(PluginWebViewController pluginWebViewController, boolean value) {
        return pluginWebViewController.navigateBack = value;
    }

    /**
     * Reverses message 1000: it detaches the JS bridge and WebView, hides and drops both layouts
     * so the next show rebuilds them, and cancels pending overlay-removal and video-end messages.
     */
    public void destroy() {
        Logger.logDebug(true, logTag, "destroyWebView");
        navigateBack = false;
        errorOccurred = false;
        if (jsInterfaceManager != null) {
            jsInterfaceManager.setListener(null);
        }
        if (webView != null) {
            if (containerLayout != null) {
                containerLayout.removeView(webView);
            }
            webView.stopLoading();
            webView.setWebViewClient(null);
        }
        if (containerLayout != null) {
            containerLayout.clearAnimation();
            containerLayout.setVisibility(View.GONE);
            containerLayout = null;
        }
        if (parentLayout != null) {
            parentLayout.setVisibility(View.GONE);
            try {
                ViewGroup p = (ViewGroup) parentLayout.getParent();
                if (p != null) {
                    p.removeView(parentLayout);
                }
            } catch (Exception e) {
                Logger.logError(true, logTag, "remove parentLayout exception");
            }
            parentLayout = null;
        }
        handler.removeMessages(1003);
        handler.removeMessages(1002);
        // Another controller may have registered since this one was built, so only this
        // controller's own registration is cleared.
        VideoAdManager adManager = VideoAdManager.getInstance();
        if (adManager.listener == this) {
            adManager.listener = null;
        }
    }

    /**
     * Runs on the UI thread because it drives the WebView. Lottery and prize rewards open their
     * URL in the panel and set navigateBack, and every reward is then reported to pluginListener.
     */
    public void handleReward(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Reward reward = new Reward(info);
                Reward.RewardType rewardType = reward.getType();
                String url = reward.getUrl();
                if (rewardType == Reward.RewardType.REWARD_TYPE_LOTTERY
                        || rewardType == Reward.RewardType.REWARD_TYPE_PRIZE) {
                    webView.loadUrl(url);
                    setNavigateBack(PluginWebViewController.this, true);
                }
                if (pluginListener != null) {
                    pluginListener.onGetReward(reward, pluginType);
                }
            }
        });
    }

    /**
     * Logs the request and stores the reward for when the video ends. It then acts on the ad state
     * read after checkTimeout: LOADED shows the ad and marks it UNLOAD, UNLOAD asks for a reload,
     * and any other state is only logged.
     */
    public void playVideo(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                try {
                    data.put("pluginId", pluginType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                YunBaoUtils.logPoint(activity, "play_video", data);
                // 奖励信息为空、undefined、非json或空json时不记录奖励
                boolean isEmptyInfo;
                // For example, "{}", "undefined", "" or "abc" give no reward, while {"a":1} stores
                // one.
                if (info != null && !"".equals(info.trim()) && !"undefined".equals(info.trim())) {
                    try {
                        JSONObject infoJson = new JSONObject(info);
                        isEmptyInfo = !infoJson.keys().hasNext();
                    } catch (JSONException e) {
                        Logger.logError(true, "Utils", info + " is not json str.");
                        e.printStackTrace();
                        isEmptyInfo = true;
                    }
                } else {
                    isEmptyInfo = true;
                }
                if (!isEmptyInfo) {
                    pendingReward = new Reward(info);
                }
                VideoAdManager adManager = VideoAdManager.getInstance();
                adManager.checkTimeout();
                VideoAdManager.AdState state = adManager.state;
                if (state == VideoAdManager.AdState.AD_STATE_LOADED) {
                    YunBaoSdk yunBaoSdk = YunBaoSdk.getInstance();
                    // isUseApi selects which ad manager shows the ad. In both cases the state
                    // becomes UNLOAD, so a second call before a reload takes the UNLOAD branch.
                    if (yunBaoSdk.isUseApi()) {
                        AdManager mngr = AdManager.getInstance();
                        mngr.show(yunBaoSdk.getCurAct());
                    } else {
                        XmAdsManager mngr = XmAdsManager.getInstance();
                        mngr.setCallback(adManager.playCallback);
                        mngr.showRewardVideoAds("", yunBaoSdk.getCurAct());
                    }
                    adManager.state = VideoAdManager.AdState.AD_STATE_UNLOAD;
                } else if (state == VideoAdManager.AdState.AD_STATE_UNLOAD) {
                    Logger.logWarn(true, adManager.TAG, "show state error : " + adManager.state);
                    adManager.reloadAd(adManager.posId);
                } else {
                    Logger.logWarn(true, adManager.TAG, "show state error : " + adManager.state);
                }
                // Uses the state read before the UNLOAD update, so a shown ad gets the overlay, an
                // unloaded one gets a retry toast, and LOADING gets a wait message.
                if (state == VideoAdManager.AdState.AD_STATE_LOADED) {
                    if (containerLayout != null) {
                        // Alpha 0 hides the button while it still catches touches, until message
                        // 1002 removes it.
                        frontButton = new Button(activity);
                        frontButton.setAlpha(0);
                        containerLayout.addView(frontButton, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        handler.sendEmptyMessageDelayed(1002, 1000);
                    }
                } else if (state == VideoAdManager.AdState.AD_STATE_UNLOAD) {
                    showToast("广告播放失败,请重试");
                } else if (state == VideoAdManager.AdState.AD_STATE_LOADING) {
                    showToast("广告正在加载中,请稍等");
                }
            }
        });
    }

    /**
     * Centres the toast over the panel instead of the screen. In landscape, a 1080 px screen with
     * a 600 px panel at the bottom gives (1080-600)/2 = 240 px down, the panel's middle; portrait
     * shifts right the same way.
     */
    public final void showToast(String toastStr) {
        Toast toast = Toast.makeText(activity, toastStr, Toast.LENGTH_SHORT);
        Rect r = DeviceUtil.getScreenSize(activity);
        if (AppConfigTools.isLandscape(activity)) {
            toast.setGravity(Gravity.CENTER, 0, (r.bottom - r.top - viewHeight) / 2);
        } else {
            toast.setGravity(Gravity.CENTER, (r.right - r.left - viewWidth) / 2, 0);
        }
        toast.show();
    }

    public void setOnPluginListener(OnPluginListener listener) {
        this.pluginListener = listener;
    }

    public void setOnTicketCheckListener(OnTicketCheckListener listener) {
        this.ticketCheckListener = listener;
    }

    /**
     * Adds pluginId to the caller's own data object, changing it, before logging.
     */
    public final void sendEvent(String type, JSONObject data) {
        try {
            data.put("pluginId", pluginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YunBaoUtils.logPoint(activity, type, data);
    }

    /**
     * Passes the reward back to pluginListener on the UI thread; nothing happens without a
     * listener.
     */
    public void cancelReward(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pluginListener != null) {
                    pluginListener.onCancelReward(new Reward(info), pluginType);
                }
            }
        });
    }

    /**
     * closePlugin, pausePlugin, resumePlugin, stopPlugin and startPlugin each post a task object
     * to the UI thread, so callers may be on any thread.
     */
    public void closePlugin() {
        activity.runOnUiThread(new CloseTask(this));
    }

    public void pausePlugin() {
        activity.runOnUiThread(new PauseTask(this));
    }

    public void resumePlugin() {
        activity.runOnUiThread(new ResumeTask(this));
    }

    public void setPluginCallback(PluginWebViewController.PluginCallback callback) {
        this.listener = callback;
    }

    /**
     * Must come before message 1000 is handled, which reads the options, pageUrl, webView and
     * jsInterfaceManager set here. The object must carry the WebView under "webView" and the
     * bridge under "jsInterfaceManager".
     */
    public void show(JSONObject object) {
        startTime = (int) (System.currentTimeMillis() / 1000);
        if (pluginListener != null) {
            pluginListener.onEnterGame(pluginType);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("pluginId", pluginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YunBaoUtils.logPoint(activity, "enter_plugin", data);
        this.options = object;
        this.pageUrl = object.optString("url");
        this.webView = (WebView) object.opt("webView");
        this.jsInterfaceManager = (JsInterfaceManager) object.opt("jsInterfaceManager");
        // The panel is built later on the handler's thread, not during this call.
        this.handler.sendEmptyMessage(1000);
    }

    public void stopPlugin() {
        activity.runOnUiThread(new StopTask(this));
    }

    /**
     * Slides the panel out, then hides it when the 400 ms animation ends. defaultCloseMode is
     * tested first and calls onDismiss, 1 calls onBack, and any other mode calls neither;
     * onExitGame follows in every case.
     */
    public void close(int closeMode) {
        if (containerLayout == null) { //容器不存在时不处理
            return;
        }
        if (startTime > 0) { //防止重复统计时间
            // For example, shown at 1000 s and closed at 1090 s logs a time of 90; the reset to 0
            // keeps a second close from logging again.
            startTime = (int) (System.currentTimeMillis() / 1000) - startTime;
            JSONObject data = new JSONObject();
            try {
                data.put("pluginId", pluginType);
                data.put("time", startTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            YunBaoUtils.logPoint(activity, "active_time", data);
            startTime = 0;
        }
        JSONObject data = new JSONObject();
        // Tells the page it is closing before the slide-out starts.
        webView.loadUrl(YunBaoUtils.buildJsCall("close", data));
        TranslateAnimation animation = null;
        // Reverses the slide-in: down by one panel height in landscape, right by one panel width
        // in portrait.
        if (AppConfigTools.isLandscape(activity)) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        }
        animation.setFillAfter(true);
        animation.setDuration((long) 400);
        containerLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The panel may have been destroyed while the animation ran.
                if (containerLayout != null) {
                    containerLayout.clearAnimation();
                    containerLayout.setVisibility(View.GONE);
                }
                if (closeMode == PluginWebViewController.defaultCloseMode) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                } else if (closeMode == 1) {
                    if (listener != null) {
                        listener.onBack();
                    }
                }
                if (pluginListener != null) {
                    pluginListener.onExitGame(pluginType);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Parses params as JSON and forwards order, id and num to the ticket listener. Bad JSON is
     * printed and dropped, and nothing happens without a listener.
     */
    public void checkReceipt(final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ticketCheckListener != null) {
                    try {
                        JSONObject json = new JSONObject(params);
                        ticketCheckListener.checkReceipt(pluginType, json.optString("order"), json.optString("id"), json.optInt("num"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Marks the load failed, then alternates between two error pages. The first error loads
     * 404.html beside pageUrl, so a/b/index.html becomes a/b/404.html; if that also fails, the
     * bundled asset page loads and the toggle resets. A pageUrl with no slash gets a fixed
     * fallback URL.
     */
    public static void handleWebError(PluginWebViewController controller, WebView view) {
        controller.errorOccurred = true;
        if (controller.options != null) {
            try {
                controller.options.put("success", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (controller.showing404) {
            controller.showing404 = false;
            view.loadUrl("file:///android_asset/html/index.html");
        } else {
            controller.showing404 = true;
            if (controller.pageUrl != null) {
                int lastIndex = controller.pageUrl.lastIndexOf("/");
                String url = lastIndex >= 0 ? controller.pageUrl.substring(0, lastIndex) + "/404.html" : "http://404.html";
                view.loadUrl(url);
            }
        }
    }

    /**
     * After a reward navigation, the close button rewinds the WebView to its first history entry
     * and keeps the panel open; otherwise it closes with defaultCloseMode. It does nothing before
     * show() supplies a WebView.
     */
    public static void handleBackClick(PluginWebViewController controller) {
        if (controller.webView != null) {
            controller.webView.stopLoading();
            if (controller.navigateBack) {
                while (controller.webView.canGoBack()) {
                    controller.webView.goBack();
                }
                controller.navigateBack = false;
            } else {
                controller.close(defaultCloseMode);
            }
        }
    }

    /**
     * Replaces num in the parsed JSON with the listener's canAfford result and sends the JSON back
     * to the page through the canAfford JS call.
     */
    public void queryCanAfford(final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ticketCheckListener != null) {
                    try {
                        JSONObject json = new JSONObject(params);
                        int num = ticketCheckListener.canAfford(json.optString("id"), json.optInt("num"));
                        json.put("num", num);
                        if (webView != null) {
                            webView.loadUrl(YunBaoUtils.buildJsCall("canAfford", json));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.logWarn(true, logTag, "onTicketCheckListener is null !!");
                }
            }
        });
    }

    public void startPlugin() {
        activity.runOnUiThread(new StartTask(this));
    }

    /**
     * onShow is called from message 1004, and onDismiss or onBack at the end of close()'s
     * slide-out.
     */
    public interface PluginCallback {

        void onShow();

        void onDismiss();

        void onBack();
    }

}

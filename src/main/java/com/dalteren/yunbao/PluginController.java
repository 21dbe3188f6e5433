/*
 * Drives a plugin feature inside a host activity: a floating button and full-screen web plugins,
 * both built from a remote JSON config. showSuspendButton and showPlugin record the wanted outcome
 * in loadState and, unless a load is already running, call loadConfig, whose HTTP callback posts
 * message 1001 to the handler. That message preloads one hidden WebView per config entry and then
 * either starts icon loading for the button or opens the requested plugin through
 * PluginWebViewController. Message 1000 builds and shows the floating view from a Drawable array.
 * The shared flags loading, loaded and dismissed gate each step, so dismiss can stop a load in
 * flight.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.dalteren.yunbao.plugin.OnPluginListener;
import com.dalteren.yunbao.plugin.OnTicketCheckListener;
import com.dalteren.yunbao.plugin.SuspensionView;
import com.dalteren.yunbao.plugin.YbWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginController {
    public String logTag = "PluginController";
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the controller. The config callback posts here so that view and WebView work runs on that
     * thread, whatever thread the callback arrives on.
     */
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1000 expects msg.obj to be a Drawable array. A view is created only when
                // none exists and dismiss has not been called. A config list with exactly one
                // entry gets PluginView; any other length gets ListPluginView. Listeners and state
                // are applied again on every message, so a repeated 1000 reuses the existing view
                // and shows it again.
                case 1000:
                    // 展示悬浮球
                    if (pluginView == null && !dismissed) {
                        JSONArray pluginList = pluginConfig.optJSONArray("list");
                        if (pluginList.length() == 1) {
                            pluginView = new PluginView(activity, pluginConfig, webViewConfigs);
                        } else {
                            pluginView = new ListPluginView(activity, pluginConfig, webViewConfigs);
                        }
                    }
                    if (pluginView != null) {
                        pluginView.setOnTicketCheckListener(ticketCheckListener);
                        pluginView.setSuspendState(suspendState);
                        pluginView.setOnPluginListener(pluginListener);
                        Drawable[] drawables = (Drawable[]) msg.obj;
                        pluginView.show(drawables, btnX, btnY,animType, animIcon);
                    }
                    // Ends the button path: loading stays true from loadConfig until the icons
                    // arrive here.
                    loading = false;
                    break;
                // Message 1001 follows a successful config load. Preloading runs only while loaded
                // is false; the pending loadState then decides whether to fetch button icons or
                // open the plugin requested by showPlugin.
                case 1001:
                    // 预加载webView
                    VideoAdManager.getInstance().maxRetryCount = pluginConfig.optInt("maxRetryTimes");
                    if (!loaded) {
                        preloadWebViews();
                    }
                    // On the button path loading is not cleared here; it stays set until message
                    // 1000 shows the view.
                    if (loadState == LoadState.LOAD_STATE_SHOW_BTN) {
                        initAnimIcon();
                    } else if (loadState == LoadState.LOAD_STATE_SHOW_WEBVIEW) {
                        // loadState is reset before showing, so a later 1001 does not reopen the
                        // plugin.
                        loadState = LoadState.LOAD_STATE_NOTHING;
                        showPluginWebView();
                        loading = false;
                    } else if (loadState == LoadState.LOAD_STATE_NOTHING) {
                        loading = false;
                    }
                    break;
                // Message 1002 is posted 3 seconds after a preloaded page finishes and detaches
                // that WebView from the hidden container; any exception from removal is ignored.
                case 1002:
                    // 移除预加载完成的WebView
                    try {
                        container.removeView((WebView)msg.obj);
                    } catch (Exception e) { }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * One JSON object per preloaded entry, in the same order as the config list. It holds the keys
     * webView, jsInterfaceManager and url, plus success once the page finishes or fails.
     */
    public ArrayList<JSONObject> webViewConfigs;
    /**
     * The data object of the last successful config response; its list array drives both
     * preloading and plugin lookup.
     */
    public JSONObject pluginConfig;
    public PluginView pluginView;
    public PluginWebViewController dialogView;
    public int pluginType;
    public Activity activity;
    public Context context;
    /**
     * Passed to pluginView.show as the button position; showSuspendButton fills them from its
     * first two arguments.
     */
    public int btnX;
    public int btnY;
    public int suspendState;
    /**
     * Extra caller data sent with the config request and, URL-encoded, added to every preload URL.
     */
    public String attach;
    public OnTicketCheckListener ticketCheckListener;
    public OnPluginListener pluginListener;
    /**
     * Both back and dismiss of the plugin page destroy the dialog controller and make the floating
     * button visible again through resetViews.
     */
    public PluginWebViewController.PluginCallback dialogListener = new PluginWebViewController.PluginCallback() {
        @Override
        public void onShow() {
        }

        @Override
        public void onBack() {
            resetViews();
        }

        @Override
        public void onDismiss() {
            resetViews();
        }
    };

    public SuspensionView.AnimType animType;
    public JSONObject animIcon;
    /**
     * True once preloadWebViews has run through every entry; dismiss clears it, so the next show
     * fetches the config again.
     */
    public boolean loaded = false;
    /**
     * Set by dismiss and cleared by the show methods; a config response or icon message arriving
     * while it is set creates no new view.
     */
    public boolean dismissed = false;
    /**
     * Hidden layout added to the activity once; preloading WebViews are attached to it.
     */
    public RelativeLayout container;
    /**
     * Set while a config request and its follow-up steps run. While it is set, the show methods
     * only update loadState, which message 1001 reads when the load finishes.
     */
    public boolean loading = false;
    public LoadState loadState = LoadState.LOAD_STATE_NOTHING;

    /**
     * What to do after the config arrives; the last call of showSuspendButton or showPlugin
     * decides.
     */
    public enum LoadState {
        /* default */
        LOAD_STATE_NOTHING,
        /* load success && then show suspension button */
        LOAD_STATE_SHOW_BTN,
        /* load success && then show plugin webview */
        LOAD_STATE_SHOW_WEBVIEW
    }

    /**
     * Each step checks for null, so repeated calls do nothing further.
     */
    public final void resetViews() {
        if (dialogView != null) {
            dialogView.destroy();
            dialogView = null;
        }
        if (pluginView != null) {
            pluginView.setButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the animation type and image URLs for the floating button and hands them to
     * loadImages, after clearing loadState. Without animIcon, or when a package or frame animation
     * has no imgList, it falls back to the light animation built from sdkIcon and sdkBg. Example:
     * a package animation with three imgList entries yields five names, pic1, pic2 and imgList_0
     * to imgList_2.
     */
    public final void initAnimIcon() {
        loadState = LoadState.LOAD_STATE_NOTHING;
        try {
            // getJSONObject throws when the key is missing; the exception is only printed, and
            // animIcon keeps its previous value, which is null on first use.
            animIcon = pluginConfig.getJSONObject("animIcon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (animIcon == null) {
            animType = SuspensionView.AnimType.ANIM_TYPE_LIGHT_ANIM;
            loadImages(new String[]{"suspension_icon", "suspension_light"},
                    new String[]{pluginConfig.optString("sdkIcon"), pluginConfig.optString("sdkBg")});
        } else {
            // The numeric type is mapped through SuspensionView.AnimType.valueOf. Any type other
            // than the two handled below ends in the light fallback, because imgs stays null.
            animType = SuspensionView.AnimType.valueOf(animIcon.optInt("type"));
            String[] imgs = null;
            String[] names ;
            if (animType == SuspensionView.AnimType.ANIM_TYPE_PACKAGE_ANIM) {
                JSONObject imageObj = animIcon.optJSONObject("image");
                JSONArray imgList = animIcon.optJSONArray("imgList");
                if (imgList != null) {
                    // The two fixed images come first, then the list entries, so names and urls
                    // stay index-aligned for loadImages.
                    imgs = new String[2 + imgList.length()];
                    names = new String[2 + imgList.length()];
                    imgs[0] = imageObj.optString("pic1");
                    imgs[1] = imageObj.optString("pic2");
                    names[0] = "suspension_anim_2_pic1";
                    names[1] = "suspension_anim_2_pic2";
                    for (int i = 0; i < imgList.length(); i++) {
                        imgs[i+2] = imgList.optString(i);
                        names[i+2] = "suspension_anim_2_imgList_" + i;
                    }
                    loadImages(names, imgs);
                }
            } else if (animType == SuspensionView.AnimType.ANIM_TYPE_FRAME_ANIM) {
                JSONArray imgList = animIcon.optJSONArray("imgList");
                if (imgList != null) {
                    imgs = new String[imgList.length()];
                    names = new String[imgList.length()];
                    for (int i = 0; i < imgList.length(); i++) {
                        imgs[i] = imgList.optString(i);
                        names[i] = "suspension_anim_1_imgList_" + i;
                    }
                    loadImages(names, imgs);
                }
            }
            if (imgs == null) {
                animType = SuspensionView.AnimType.ANIM_TYPE_LIGHT_ANIM;
                loadImages(new String[]{"suspension_icon", "suspension_light"},
                        new String[]{pluginConfig.optString("sdkIcon"), pluginConfig.optString("sdkBg")});
            }
        }
    }

    /**
     * dismiss releases the button and the WebViews; resetViews then destroys any open plugin page.
     */
    public void destroy() {
        Logger.info(true, logTag, "destroy pluginController");
        dismiss();
        resetViews();
    }

    /**
     * Resets all load flags, so any show call after this starts over with loadConfig. Each
     * preloaded WebView is stopped, loses its AndroidBridge interface and is destroyed before the
     * list is dropped.
     */
    public void dismiss() {
        Logger.info(true, logTag, "dismiss pluginController");
        dismissed = true;
        loading = false;
        loaded = false;
        loadState = LoadState.LOAD_STATE_NOTHING;
        if (pluginView != null) {
            pluginView.dismiss();
        }
        pluginView = null;
        if (webViewConfigs != null) {
            for (int i = 0; i < webViewConfigs.size(); i++) {
                YbWebView webView = (YbWebView) webViewConfigs.get(i).opt("webView");
                webView.stopLoading();
                webView.removeJavascriptInterface("AndroidBridge");
                webView.destroy();
            }
        }
        webViewConfigs = null;
    }

    /**
     * Forwards the host lifecycle to the floating view when one exists; resume below does the
     * same.
     */
    public void pause() {
        if (pluginView != null) {
            pluginView.pause();
        }
    }

    public void resume() {
        if (pluginView != null) {
            pluginView.resume();
        }
    }

    /**
     * Builds one transparent WebView per config list entry, adds it to the hidden container and
     * starts loading its URL. loaded becomes true only when the loop completes. An entry whose URL
     * cannot be built, or a WebView that fails to construct, ends the method early and leaves
     * loaded false.
     */
    @SuppressWarnings("deprecation")
    public final void preloadWebViews() {
        try {
            YbWebView webView;
            JSONArray pluginList = pluginConfig.getJSONArray("list");
            if (pluginList == null) {
                Logger.error(true, logTag, "pluginList is null");
                return;
            }
            for (int i = 0; i < pluginList.length(); i++) {
                JSONObject pluginItem = pluginList.optJSONObject(i);
                int h5Type = pluginItem.optInt("h5Type");
                String url = null;
                try {
                    JSONObject urlParams = YunBaoUtils.buildBaseParams(context);
                    String encodeAttach = attach;
                    if (attach != null) {
                        try {
                            // attach and setting are URL-encoded before being placed into the
                            // query parameters.
                            encodeAttach = URLEncoder.encode(attach, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            encodeAttach = null;
                        }
                    }
                    urlParams.put("attach", encodeAttach);
                    String encodeSetting = pluginItem.getString("setting");
                    if (encodeSetting != null) {
                        try {
                            encodeSetting = URLEncoder.encode(encodeSetting, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            encodeSetting = null;
                        }
                    }
                    urlParams.put("setting", encodeSetting);
                    urlParams.put("debug", false);
                    urlParams.put("preload", 0);
                    urlParams.put("pluginId", h5Type);
                    urlParams.put("headUrl", "https://plugin-host.example/");
                    String h5Url = pluginItem.getString("url");
                    if (h5Url.contains("?")) {
                        url = String.format("%s&%s&encryption=%s",
                                h5Url, HttpUtil.buildQuery(urlParams, true), 1);
                    } else {
                        url = String.format("%s?%s&encryption=%s",
                                h5Url, HttpUtil.buildQuery(urlParams, true), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (url == null) {
                    Logger.error(true, logTag, "error : url is null");
                    return;
                }
                boolean errorCreate = false;
                try {
                    webView = new YbWebView(context);
                } catch (Exception e) {
                    Logger.error(true, logTag, "init webView error");
                    errorCreate = true;
                    webView = null;
                }
                if (errorCreate || webView == null) {
                    return;
                }
                webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                webView.setHorizontalScrollBarEnabled(false);
                webView.setVerticalScrollBarEnabled(false);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setSupportZoom(true);
                settings.setAllowFileAccessFromFileURLs(true);
                // Serves cached resources whenever present, even stale ones, and uses the network
                // otherwise.
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                settings.setDomStorageEnabled(true);

                // Copy of the loop index for the client callbacks; it matches the position in
                // webViewConfigs because entries are inserted at index i.
                final int configIndex = i;
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // 预加载结果：未出错即成功（展示时据此恢复页面或重新加载）
                        if (webViewConfigs != null) {
                            JSONObject webViewConfig = webViewConfigs.get(configIndex);
                            try {
                                // optBoolean with default true keeps a false written by an earlier
                                // error callback and otherwise marks the load as successful.
                                webViewConfig.put("success", webViewConfig.optBoolean("success", true));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Message msg = new Message();
                        msg.obj = view;
                        msg.what = 1002;
                        handler.sendMessageDelayed(msg,3 * 1000);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // Only main-frame errors count; failing subresources leave success
                        // untouched.
                        if (webViewConfigs != null && request.isForMainFrame()) {
                            JSONObject webViewConfig = webViewConfigs.get(configIndex);
                            try {
                                webViewConfig.put("success", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        super.onReceivedSslError(view, handler, error);
                        // Any SSL error marks the entry as failed, whatever the frame.
                        if (webViewConfigs != null) {
                            JSONObject webViewConfig = webViewConfigs.get(configIndex);
                            try {
                                webViewConfig.put("success", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Each WebView gets its own JsInterfaceManager built on its own config object,
                // exposed to page scripts as AndroidBridge.
                JSONObject webViewConfig = new JSONObject();
                JsInterfaceManager jsObject = new JsInterfaceManager(webViewConfig);
                webView.addJavascriptInterface(jsObject,"AndroidBridge");
                if (webViewConfigs == null) {
                    webViewConfigs = new ArrayList<>();
                }
                webViewConfig.put("webView", webView);
                webViewConfig.put("jsInterfaceManager", jsObject);
                webViewConfig.put("url", url);

                webViewConfigs.add(i, webViewConfig);
                try {
                    // Without a container the WebView still loads but is never attached; errors
                    // from addView are ignored.
                    if (container != null) {
                        container.addView(webView);
                    }
                } catch (Exception e) {
                }
                webView.loadUrl(url);
            }
            loaded = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the plugin whose h5Type equals pluginType in a new PluginWebViewController and passes
     * it the preloaded config at the same list position, hiding the floating button meanwhile. It
     * logs and returns false when preloading has not finished, the config or its list is absent,
     * or no entry matches.
     */
    public final boolean showPluginWebView() {
        if (!loaded) {
            Logger.error(true, logTag,"webview is not loaded");
            return false;
        }
        JSONObject config = pluginConfig;
        if (config == null) {
            Logger.error(true, logTag, "setting data is null");
            return false;
        }
        JSONArray pluginList = null;
        try {
            pluginList = config.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (pluginList == null) {
            Logger.error(true, logTag, "pluginList is null");
            return false;
        }
        int pos = -1;
        JSONObject pluginInfo = null;
        // The first matching entry wins; with duplicate h5Type values, later entries are never
        // opened.
        for (int i = 0; i < pluginList.length(); i++) {
            pluginInfo = pluginList.optJSONObject(i);
            int h5Type = pluginInfo.optInt("h5Type");
            if (pluginType == h5Type) {
                pos = i;
                break;
            }
        }
        if (pos < 0) {
            Logger.error(true, logTag, "plugin is not in config : "+pluginType);
            return false;
        }
        // Any open page is destroyed first, so each call shows a new controller.
        if (dialogView != null) {
            dialogView.destroy();
            dialogView = null;
        }
        if (dialogView == null) {
            dialogView = new PluginWebViewController(activity, pluginConfig,pluginInfo,pluginListener);
            dialogView.setPluginCallback(dialogListener);
            dialogView.setOnTicketCheckListener(ticketCheckListener);
        }
        if(pluginView != null) {
            pluginView.setButtonVisibility(View.GONE);
        }
        JSONObject webViewConfig = webViewConfigs.get(pos);
        dialogView.show(webViewConfig);
        loading = false;
        return true;
    }

    /**
     * Stores the listener for views created later and forwards it to the views that already exist.
     */
    public void setOnPluginListener(OnPluginListener listener) {
        this.pluginListener = listener;
        if (pluginView != null) {
            pluginView.setOnPluginListener(listener);
        }
        if (dialogView != null) {
            dialogView.setOnPluginListener(listener);
        }
    }

    /**
     * Same storing and forwarding as setOnPluginListener, for the ticket check listener.
     */
    public void setOnTicketCheckListener(OnTicketCheckListener listener) {
        this.ticketCheckListener = listener;
        if (pluginView != null) {
            pluginView.setOnTicketCheckListener(listener);
        }
        if (dialogView != null) {
            dialogView.setOnTicketCheckListener(listener);
        }
    }

    /**
     * Clears dismissed and asks for the button path. While a load runs, only the arguments and
     * loadState are updated. Otherwise a loaded config goes straight to icon loading and an
     * unloaded one triggers loadConfig. The show_yunbao point is logged on each call not blocked
     * by loading.
     */
    public void showSuspendButton(int screenType, int suspendState, String attach) {
        this.dismissed = false;
        this.btnX = screenType;
        this.btnY = suspendState;
        this.attach = attach;
        this.loadState = LoadState.LOAD_STATE_SHOW_BTN;
        if (loading) {
            Logger.error(true, logTag, "showSuspendButton is loading data");
            return;
        }
        YunBaoUtils.logPoint(activity, "show_yunbao", null);
        if (loaded) {
            if (pluginConfig != null) {
                initAnimIcon();
            }
        } else {
            loadConfig(activity);
        }
    }

    /**
     * Same gating as showSuspendButton, but asks for the plugin page of the given h5Type; when the
     * WebViews are already preloaded it opens at once.
     */
    public void showPlugin(int pluginType) {
        this.dismissed = false;
        this.pluginType = pluginType;
        this.loadState = LoadState.LOAD_STATE_SHOW_WEBVIEW;
        if (loading) {
            Logger.error(true, logTag, "showPlugin is loading data");
            return;
        }
        if (loaded) {
            loadState = LoadState.LOAD_STATE_NOTHING;
            showPluginWebView();
        } else {
            loadConfig(activity);
        }
    }

    /**
     * The floating view gets the first chance to consume back; otherwise an open plugin page is
     * closed with the default mode. Returning false lets the host activity handle back itself.
     */
    public boolean handleBack() {
        if (pluginView != null && pluginView.handleBack()) {
            return true;
        }
        if (dialogView != null) {
            dialogView.close(PluginWebViewController.defaultCloseMode);
            return true;
        }
        return false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Icon loading runs in an IconLoader created with this controller and started at once.
     */
    public final void loadImages(String[] names, String[] urls) {
        IconLoader loader = new IconLoader(this, names, urls);
        loader.start();
    }

    /**
     * Creates the hidden container on first use, so the context passed must be an Activity. It
     * then sets loading and requests the plugin config with the base params and attach. On success
     * with error 0 and a non-empty list, the config and vertical flag are stored and message 1001
     * continues on the handler; every other outcome clears loading so later show calls can retry.
     */
    public void loadConfig(final Context context) {
        if (container == null) {
            container = new RelativeLayout(context);
            container.setVisibility(View.GONE);
            ((Activity)context).addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        loading = true;
        this.context = context;
        JSONObject params = YunBaoUtils.buildBaseParams(context);
        try {
            params.put("attach", attach);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.request("https://plugin-host.example/plugin/config", params, new ConfigCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // A response arriving after dismiss is dropped; dismiss has already cleared
                // loading.
                if (dismissed) return;
                if (result.optInt("error") == 0) {
                    try {
                        pluginConfig = result.getJSONObject("data");
                        if (pluginConfig == null) {
                            loading = false;
                            Logger.error(true, logTag, "get plugin config error , settting data is null");
                            return;
                        }
                        // getInt throws when vertical is missing or not numeric, which the catch
                        // below treats like any other config error.
                        int vertical = pluginConfig.getInt("vertical");
                        // 存储竖屏标志
                        AppConfigTools.cachedOrientation = vertical;
                        JSONArray pluginList = pluginConfig.optJSONArray("list");
                        if (pluginList != null && pluginList.length() > 0) {
                            handler.sendEmptyMessage(1001);
                        } else {
                            loading = false;
                            Logger.error(true, logTag, "get plugin config error , pluginList is null");
                        }
                    } catch (JSONException e) {
                        loading = false;
                        e.printStackTrace();
                    }
                } else {
                    loading = false;
                    Logger.error(true, logTag, "get plugin config error , errmsg : " + result.optString("errmsg"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                loading = false;
                Logger.error(true, logTag, "get plugin config error , errmsg : " + e.toString());
            }
        });
    }
}

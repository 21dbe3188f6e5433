/*
 * Bridges JavaScript in a WebView to native code. Each @JavascriptInterface method logs its
 * argument and then forwards the call to the JsCallbackHandler registered through setListener.
 * Calls that arrive before a listener is set are only logged. The page calls these methods by
 * their Java names, and several map onto handler methods with different names: goForward calls
 * resumePlugin, goBack calls pausePlugin and closeImmediately calls startPlugin. The reply object
 * given to the constructor is shared with the caller, and jsError marks it with success=false.
 */
package com.dalteren.yunbao;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInterfaceManager {
    public JsCallbackHandler listener;
    /**
     * This is the caller's own JSONObject reference, so the success flag written by jsError is
     * visible to whoever built this manager.
     */
    public JSONObject reply;

    public JsInterfaceManager (JSONObject result) {
        reply = result;
    }

    public void setListener(JsCallbackHandler listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void playVideoAd(String param) {
        Logger.log(true, "JsInterfaceManager", "playVideoAd params is " + param);
        if (listener != null) {
            listener.playVideo(param);
        }
    }

    /**
     * The error page's close button maps to stopPlugin, while closeWebView below maps to the
     * separate closePlugin action.
     */
    @JavascriptInterface
    public void onCloseErrorPageClick(String param) {
        Logger.log(true, "JsInterfaceManager", "onCloseErrorPageClick params is " + param);
        if (listener != null) {
            listener.stopPlugin();
        }
    }

    @JavascriptInterface
    public void jsError(String param) {
        Logger.log(true, "JsInterfaceManager", "jsError params is " + param);
        if (listener != null) {
            listener.onJsError(param);
        }

        // The flag is written even when no listener is registered, and is skipped only when reply
        // is null. A JSONException is printed and swallowed, so the page's call never fails
        // because of it.
        if (reply != null) {
            try {
                reply.put("success", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void goForward(String param) {
        Logger.log(true, "JsInterfaceManager", "goForward params is " + param);
        if (listener != null) {
            listener.resumePlugin();
        }
    }

    @JavascriptInterface
    public void goBack(String param) {
        Logger.log(true, "JsInterfaceManager", "goBack params is " + param);
        if (listener != null) {
            listener.pausePlugin();
        }
    }

    @JavascriptInterface
    public void getReward(String param) {
        Logger.log(true, "JsInterfaceManager", "getReward params is " + param);
        if (listener != null) {
            listener.handleReward(param);
        }
    }

    @JavascriptInterface
    public void cancelReward(String param) {
        Logger.log(true, "JsInterfaceManager", "cancelReward params is " + param);
        if (listener != null) {
            listener.cancelReward(param);
        }
    }

    @JavascriptInterface
    public void canAfford(String param) {
        Logger.log(true, "JsInterfaceManager", "canAfford params is " + param);
        if (listener != null) {
            listener.queryCanAfford(param);
        }
    }

    @JavascriptInterface
    public void closeImmediately(String param) {
        Logger.log(true, "JsInterfaceManager", "closeImmediately params is " + param);
        if (listener != null) {
            listener.startPlugin();
        }
    }

    @JavascriptInterface
    public void closeWebView(String param) {
        Logger.log(true, "JsInterfaceManager", "closeWebView params is " + param);
        if (listener != null) {
            listener.closePlugin();
        }
    }

    @JavascriptInterface
    public void checkReceipt(String param) {
        Logger.log(true, "JsInterfaceManager", "checkReceipt params is " + param);
        if (listener != null) {
            listener.checkReceipt(param);
        }
    }

    /**
     * Native side of the bridge, with one method per bridge entry. Where a method takes a String,
     * the page's argument is passed through unchanged. The argument-free methods receive nothing
     * from the page, whose parameter is only logged.
     */
    public interface JsCallbackHandler {
        void playVideo(String param);

        void stopPlugin();

        void onJsError(String param);

        void resumePlugin();

        void pausePlugin();

        void handleReward(String param);

        void cancelReward(String param);

        void queryCanAfford(String param);

        void startPlugin();

        void closePlugin();

        void checkReceipt(String param);
    }
}

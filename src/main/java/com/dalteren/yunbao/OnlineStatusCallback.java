/*
 * Logs the server's reply to the online-status post: an "error" of 0 logs as info, any other value
 * as a warning, and a transport exception as an error.
 */
package com.dalteren.yunbao;

import org.json.JSONObject;

/**
 * 正常收到回调，打印信息
 */
public final class OnlineStatusCallback implements ConfigCallback {

    @Override
    public void onSuccess(JSONObject json) {
        // A reply without an "error" field reads as 0 and is logged as success.
        if (json.optInt("error") == 0) {
            Logger.i(true,"Utils","setOnline Success error : " + json.optInt("error")
                    + ", errmsg :" + json.optString("errmsg"));
        } else {
            Logger.w(true,"Utils", "setOnline Failed error : " + json.optInt("error")
                    + ", errmsg :" + json.optString("errmsg"));
        }
    }

    @Override
    public void onFailure(Exception e) {
        Logger.e(true,"Utils", "setOnline Exception, errmsg : " + e.toString());
    }
}

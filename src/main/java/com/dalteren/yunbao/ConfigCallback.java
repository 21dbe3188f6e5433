package com.dalteren.yunbao;

import org.json.JSONObject;

/**
 * Result of one HTTP call: the reply parsed as JSON, or what went wrong. Called on the request's
 * own thread.
 */
public interface ConfigCallback {
    void onSuccess(JSONObject json);

    void onFailure(Exception e);
}

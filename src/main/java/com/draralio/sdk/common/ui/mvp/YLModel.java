/*
 * Holds its presenter and sends GET requests through the shared YLCommonRequest, whose callbacks
 * arrive on the main thread.
 */
package com.draralio.sdk.common.ui.mvp;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.Map;

public class YLModel<P> {
    public P presenter;

    protected void requestData(String url, Map<String, String> params, YLCallBack callBack) {
        YLCommonRequest.request.requestGet(url, params, callBack);
    }
}

package com.draralio.sdk.common.net;

public interface YLICallBack<T> {
    void onSuccess(T entity);

    /** code, the request it came from, a message to show. */
    void onError(int code, String caller, String message);

    void onErrorWithInfo(int code, String retinfo, String url, String urlmd5, String keyword);
}

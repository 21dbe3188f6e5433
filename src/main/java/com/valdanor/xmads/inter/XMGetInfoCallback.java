package com.valdanor.xmads.inter;

/** Result of an aggregator set-up step: 0 done, otherwise failed, with a text. */
public interface XMGetInfoCallback {
    void callResult(int code, String msg);
}

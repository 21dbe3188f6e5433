package com.draralio.sdk.common.net;

/** Answer of the feed's common host: {code, msg, data}; code 0 is success. */
public class BaseEntity {
    private int code = -1;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return code == 0;
    }
}

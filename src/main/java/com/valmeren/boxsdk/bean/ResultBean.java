package com.valmeren.boxsdk.bean;

/**
 * Envelope of every box answer {code, message, data}; data is kept as JSON text and parsed by the
 * presenter that asked for it.
 */
public class ResultBean {
    public int code;
    public String message;
    public String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}

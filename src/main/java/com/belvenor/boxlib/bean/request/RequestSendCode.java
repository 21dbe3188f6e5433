/*
 * Request body with an int send type and a mobile string, both given to the only constructor and
 * changeable through setters.
 */
package com.belvenor.boxlib.bean.request;

public class RequestSendCode {
    public int sendType;
    public String mobile;

    public RequestSendCode(int sendType, String mobile) {
        this.sendType = sendType;
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSendType() {
        return sendType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
}

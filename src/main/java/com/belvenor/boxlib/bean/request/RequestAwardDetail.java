/*
 * Request body pairing an award id with a channel string; the constructor sets both, and the
 * setters can change them afterwards.
 */
package com.belvenor.boxlib.bean.request;

public class RequestAwardDetail {
    public String appChannel;
    public int awardId;

    public RequestAwardDetail(int awardId, String appChannel) {
        this.awardId = awardId;
        this.appChannel = appChannel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public int getAwardId() {
        return awardId;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }
}

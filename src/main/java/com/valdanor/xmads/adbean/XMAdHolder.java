package com.valdanor.xmads.adbean;

/** One result of an adapter: which network (mode) and the ad object(s). */
public class XMAdHolder {
    public String adMode;
    public Object adObj;

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public void setAdObj(Object adObj) {
        this.adObj = adObj;
    }
}

package com.valdanor.xmads.adbean;

/** A native ad of any network, as the app gets it. */
public class XMNativeAd {
    public Object ad;

    public void setAd(Object ad) {
        this.ad = ad;
    }
}

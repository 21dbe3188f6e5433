package com.valdanor.xmads.adbean;

/** A feed ad of any network, as the app gets it. */
public class XMFeedAd {
    public Object ad;

    public void setAd(Object ad) {
        this.ad = ad;
    }
}

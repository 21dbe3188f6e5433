package com.valdanor.xmads.adbean;

/** A Kuaishou splash ad, as the app gets it. */
public class XMKsSplashAd {
    public Object ad;

    public void setAd(Object ad) {
        this.ad = ad;
    }
}

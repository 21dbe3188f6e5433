/*
 * Request holder of seven String fields and one int. It has only the implicit no-argument
 * constructor, so every String starts null and xwversion starts 0 until set.
 */
package com.belvenor.boxlib.bean.request;

public class RequestXwContent {
    public String msaoaid;
    public String androidosv;
    public String appid;
    public String appsign;
    public String deviceid;
    /**
     * keycode and appsign are plain Strings; nothing in this class generates or checks them.
     */
    public String keycode;
    public String ptype;
    /**
     * xwversion is the only int field; every other value, including androidosv and ptype, is a
     * String stored exactly as given.
     */
    public int xwversion;

    public String getAndroidosv() {
        return androidosv;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppsign() {
        return appsign;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getKeycode() {
        return keycode;
    }

    public String getMsaoaid() {
        return msaoaid;
    }

    public String getPtype() {
        return ptype;
    }

    public int getXwversion() {
        return xwversion;
    }

    public void setAndroidosv(String androidosv) {
        this.androidosv = androidosv;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppsign(String appsign) {
        this.appsign = appsign;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setKeycode(String keycode) {
        this.keycode = keycode;
    }

    public void setMsaoaid(String msaoaid) {
        this.msaoaid = msaoaid;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setXwversion(int xwversion) {
        this.xwversion = xwversion;
    }
}

/*
 * Extends DownLoadStateBean with the fields of a click result: download and open settings, an app
 * URL and package name, message and info text, a long timestamp and three int codes. Each field is
 * public and has a plain getter and setter, and no method validates or converts a value, so unset
 * Strings stay null and numbers stay 0.
 */
package com.belvenor.boxlib.bean.result;

import com.belvenor.boxlib.bean.DownLoadStateBean;

public class ResultXwClick extends DownLoadStateBean {
    /**
     * DownType, DownMethod, APPUrl and OpenMethod start with capitals. setDownType assigns
     * DownType = downType without this., which works only because the parameter differs in case
     * from the field.
     */
    public String DownType;
    public String DownMethod;
    public String APPUrl;
    public String OpenMethod;
    public String packageName;
    public String info;
    /**
     * Held as a long; narrowing it to int would overflow for any value above 2147483647.
     */
    public long current_timestamp;
    public String msg;
    public int ptype;
    public int status;
    public int showTips;


    public int getShowTips() {
        return showTips;
    }

    public void setShowTips(int showTips) {
        this.showTips = showTips;
    }

    public String getDownType() {
        return DownType;
    }

    public void setDownType(String downType) {
        DownType = downType;
    }

    public String getAPPUrl() {
        return APPUrl;
    }

    public void setAPPUrl(String APPUrl) {
        // Here the parameter has the same name as the field, so this. is required; without it the
        // parameter would be assigned to itself and the field would stay unchanged.
        this.APPUrl = APPUrl;
    }

    public String getOpenMethod() {
        return OpenMethod;
    }

    public void setOpenMethod(String openMethod) {
        OpenMethod = openMethod;
    }

    public String getDownMethod() {
        return DownMethod;
    }

    public void setDownMethod(String downMethod) {
        DownMethod = downMethod;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getCurrent_timestamp() {
        return current_timestamp;
    }

    public void setCurrent_timestamp(long current_timestamp) {
        this.current_timestamp = current_timestamp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

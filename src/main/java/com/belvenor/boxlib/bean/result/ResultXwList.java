/*
 * Plain data holder for one Xw list response: a few top-level values about the response and the
 * user, plus a list of ItemsBean records, each holding one listed entry. Every field is public and
 * also has a matching getter and setter that read or write it directly, with no checks, conversion
 * or copying, so either access path sees the same value.
 * JqBox.OnGetXwDataListener.getXwListSuccess passes callers only the items list, not the outer
 * fields.
 */
package com.belvenor.boxlib.bean.result;

import java.util.List;

/**
 * Xw 列表数据
 */
public class ResultXwList {

    /**
     * A long, so values beyond the int range fit here without overflow.
     */
    public long current_timestamp;
    public String info;
    public int ptype;
    public int status;
    public long userId;
    public String msg;

    /**
     * setItems stores the caller's List itself, not a copy, so later changes to that list show
     * through getItems and this field. Nothing initializes it, so it stays null until something
     * assigns it.
     */
    public List<ItemsBean> items;

    public long getCurrent_timestamp() {
        return current_timestamp;
    }

    public void setCurrent_timestamp(long current_timestamp) {
        this.current_timestamp = current_timestamp;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Holds one listed entry and, like the outer class, only stores values. With no constructor
     * logic, every field starts at the Java default until set: null for the Strings, 0 for adtype
     * and stoptimsec, and 0.0 for longMoney.
     */
    public static class ItemsBean {
        public String adid;
        public String adlink;
        public String adname;
        public String adnamecut;
        public int adtype;
        /**
         * avgMoney and showmoney are Strings while longMoney is a double, so code that compares or
         * adds these values must parse the String ones first.
         */
        public String avgMoney;
        public String starttime;
        /**
         * stoptime is a String and stoptimsec is an int, and they are independent fields. Setting
         * one never updates the other, so a caller that needs both must set both.
         */
        public String stoptime;
        public String trialinfo;
        public String unit;
        public String appsize;
        public String first_des;
        public String imgurl;
        public String intro;
        public String issue;
        public double longMoney;
        public String magnitude;
        public String pagename;
        public String showmoney;
        /**
         * An int, so it holds at most 2147483647; a larger incoming value cannot be represented by
         * this type.
         */
        public int stoptimsec;
        public String ustatus;

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getAdlink() {
            return adlink;
        }

        public void setAdlink(String adlink) {
            this.adlink = adlink;
        }

        public String getAdname() {
            return adname;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public String getAdnamecut() {
            return adnamecut;
        }

        public void setAdnamecut(String adnamecut) {
            this.adnamecut = adnamecut;
        }

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public String getAvgMoney() {
            return avgMoney;
        }

        public void setAvgMoney(String avgMoney) {
            this.avgMoney = avgMoney;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getStoptime() {
            return stoptime;
        }

        public void setStoptime(String stoptime) {
            this.stoptime = stoptime;
        }

        public String getTrialinfo() {
            return trialinfo;
        }

        public void setTrialinfo(String trialinfo) {
            this.trialinfo = trialinfo;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getAppsize() {
            return appsize;
        }

        public void setAppsize(String appsize) {
            this.appsize = appsize;
        }

        public String getFirst_des() {
            return first_des;
        }

        public void setFirst_des(String first_des) {
            this.first_des = first_des;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public double getLongMoney() {
            return longMoney;
        }

        public void setLongMoney(double longMoney) {
            // Stores the double as given, with no rounding. For example, 0.1 + 0.2 keeps its
            // binary error as 0.30000000000000004, so display code should format the value.
            this.longMoney = longMoney;
        }

        public String getMagnitude() {
            return magnitude;
        }

        public void setMagnitude(String magnitude) {
            this.magnitude = magnitude;
        }

        public String getPagename() {
            return pagename;
        }

        public void setPagename(String pagename) {
            this.pagename = pagename;
        }

        public String getShowmoney() {
            return showmoney;
        }

        public void setShowmoney(String showmoney) {
            this.showmoney = showmoney;
        }

        public int getStoptimsec() {
            return stoptimsec;
        }

        public void setStoptimsec(int stoptimsec) {
            this.stoptimsec = stoptimsec;
        }

        public String getUstatus() {
            return ustatus;
        }

        public void setUstatus(String ustatus) {
            this.ustatus = ustatus;
        }
    }
}

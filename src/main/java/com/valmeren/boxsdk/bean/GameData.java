/*
 * Serializable summary of one advert entry as shown in lists: ID, name, intro, prices, button
 * text, icon, receive flag, issue, join count and total gain. Every field is a public String, the
 * counts and prices included, so readers must parse them and handle null or non-numeric text
 * themselves. LobbyBean.CategoryData and TakeBean both hold lists of it.
 */
package com.valmeren.boxsdk.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put into an Intent or Bundle through
 * putSerializable. Every field is a String, which Java serialization handles.
 */
public class GameData implements Serializable {

    public String advertId;
    public String advertIntro;
    public String advertName;
    public String advertTotalPrice;
    public String avgPrice;
    public String btnText;
    public String icon;
    /**
     * isReceive is a String rather than a boolean, so checks on it have to compare text.
     */
    public String isReceive;
    public String issue;
    public String joinNum;
    public String totalGain;

    public String getAdvertId() {
        return advertId;
    }

    public String getAdvertIntro() {
        return advertIntro;
    }

    public String getAdvertName() {
        return advertName;
    }

    public String getAdvertTotalPrice() {
        return advertTotalPrice;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsReceive() {
        return isReceive;
    }

    public String getIssue() {
        return issue;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public String getTotalGain() {
        return totalGain;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setAdvertIntro(String advertIntro) {
        this.advertIntro = advertIntro;
    }

    public void setAdvertName(String advertName) {
        this.advertName = advertName;
    }

    public void setAdvertTotalPrice(String advertTotalPrice) {
        this.advertTotalPrice = advertTotalPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsReceive(String isReceive) {
        this.isReceive = isReceive;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public void setTotalGain(String totalGain) {
        this.totalGain = totalGain;
    }
}

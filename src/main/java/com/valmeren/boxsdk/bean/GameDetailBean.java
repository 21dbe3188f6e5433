/*
 * Serializable full record for one advert or game task: identity and text, download data (package
 * name and URL), images, a step list, reward totals, remaining time and a list of task categories.
 * It nests GameTaskCategory, which nests GameTaskContent, which nests GameTaskReward. All four
 * implement Serializable, so the whole tree is serialized together. Fields are public and mostly
 * Strings; only activation, showType and surplusTime are numeric.
 */
package com.valmeren.boxsdk.bean;

import java.io.Serializable;
import java.util.List;

public class GameDetailBean implements Serializable {

    /**
     * Primitive int, so a missing value reads as 0; showType behaves the same way.
     */
    public int activation;
    public String advertId;
    public String advertIntro;
    public String advertName;
    public String advertTotalPrice;
    public String appPkgName;
    public String downloadUrl;
    public String gameArea;
    public String gameId;
    public String gameName;
    public String grade;
    public String icon;
    /**
     * Null when never set. The getter returns this same list object, so changes made through it
     * alter this bean.
     */
    public List<String> imgUrl;
    public String isRegister;
    public String rewardStatus;
    public int showType;
    /**
     * status is a String here, while AwardRecordBean and WithdrawRecordBean keep status as an int,
     * so comparisons differ between them.
     */
    public String status;
    public String surplusDays;
    /**
     * A long next to the text surplusDays; a missing value reads as 0L, and this class does not
     * fix its unit.
     */
    public long surplusTime;

    public String taskId;
    public String taskReward;
    /**
     * Ordered list of step strings. The setter keeps the caller's list rather than a copy.
     */
    public List<String> taskStep;
    public String totalRecharge;
    public String winCouponTotal;
    public String winGoldTotal;

    /**
     * Nested categories. Serializing this bean walks the whole tree, so every List stored here and
     * in the nested beans must itself be Serializable or writing the object fails.
     */
    public List<GameTaskCategory> taskCategoryVos;

    public int getActivation() {
        return activation;
    }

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

    public String getAppPkgName() {
        return appPkgName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGameArea() {
        return gameArea;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGrade() {
        return grade;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    public int getShowType() {
        return showType;
    }

    public String getStatus() {
        return status;
    }

    public String getSurplusDays() {
        return surplusDays;
    }

    public long getSurplusTime() {
        return surplusTime;
    }

    /**
     * Returns the stored list or null, so callers that iterate it must check for null first.
     */
    public List<GameTaskCategory> getTaskCategoryVos() {
        return taskCategoryVos;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskReward() {
        return taskReward;
    }

    public List<String> getTaskStep() {
        return taskStep;
    }

    public String getTotalRecharge() {
        return totalRecharge;
    }

    public String getWinCouponTotal() {
        return winCouponTotal;
    }

    public String getWinGoldTotal() {
        return winGoldTotal;
    }

    public void setActivation(int activation) {
        this.activation = activation;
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

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGameArea(String gameArea) {
        this.gameArea = gameArea;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public void setRewardStatus(String rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurplusDays(String surplusDays) {
        this.surplusDays = surplusDays;
    }

    public void setSurplusTime(long surplusTime) {
        this.surplusTime = surplusTime;
    }

    public void setTaskCategoryVos(List<GameTaskCategory> taskCategoryVos) {
        this.taskCategoryVos = taskCategoryVos;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskReward(String taskReward) {
        this.taskReward = taskReward;
    }

    public void setTaskStep(List<String> taskStep) {
        this.taskStep = taskStep;
    }

    public void setTotalRecharge(String totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    public void setWinCouponTotal(String winCouponTotal) {
        this.winCouponTotal = winCouponTotal;
    }

    public void setWinGoldTotal(String winGoldTotal) {
        this.winGoldTotal = winGoldTotal;
    }
}

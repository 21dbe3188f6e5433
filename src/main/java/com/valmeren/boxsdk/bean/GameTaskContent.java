/*
 * Serializable single task item inside a GameTaskCategory: amount, condition, description, item
 * ID, status and title as strings, plus a ranking list of GameTaskReward. amount and status are
 * text, so numeric or state checks must parse them or compare strings.
 */
package com.valmeren.boxsdk.bean;

import java.io.Serializable;
import java.util.List;

public class GameTaskContent implements Serializable {

    public String amount;
    public String condition;
    public String desc;
    public String itemId;
    public String status;
    public String title;

    /**
     * Ranking entries, null until set. The List stored here must be Serializable for the enclosing
     * GameDetailBean to serialize.
     */
    public List<GameTaskReward> rankItems;

    public String getAmount() {
        return amount;
    }

    public String getCondition() {
        return condition;
    }

    public String getDesc() {
        return desc;
    }

    public String getItemId() {
        return itemId;
    }

    public List<GameTaskReward> getRankItems() {
        return rankItems;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRankItems(List<GameTaskReward> rankItems) {
        this.rankItems = rankItems;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

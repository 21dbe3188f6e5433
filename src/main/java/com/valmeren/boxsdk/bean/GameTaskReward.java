/*
 * Serializable ranking row inside GameTaskContent.rankItems, holding amount, rank and user name,
 * all as strings, so rank must be parsed before sorting numerically.
 */
package com.valmeren.boxsdk.bean;

import java.io.Serializable;

public class GameTaskReward implements Serializable {

    public String amount;
    public String rank;
    public String userName;

    public String getAmount() {
        return amount;
    }

    public String getRank() {
        return rank;
    }

    public String getUserName() {
        return userName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

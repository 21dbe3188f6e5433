/*
 * Data holder for a wallet's available and total coins. Both are strings that callers must parse,
 * and they mirror the same two fields in UserBean.
 */
package com.valmeren.boxsdk.bean;

public class WalletBean {

    public String availableCoin;
    public String totalCoin;

    public String getAvailableCoin() {
        return availableCoin;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setAvailableCoin(String availableCoin) {
        this.availableCoin = availableCoin;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }
}

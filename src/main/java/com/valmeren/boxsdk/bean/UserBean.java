/*
 * Data holder for a user account: coin totals and balances, mobile, user ID and name, contact
 * fields, exchange rate, unit, withdrawal option and two int flags. Coins and the rate are
 * strings, so any calculation must parse them and cope with null or malformed text. Nothing here
 * keeps available, withdrawn and total coins consistent with each other.
 */
package com.valmeren.boxsdk.bean;

public class UserBean {

    public String availableCoin;
    public String customerQQ;
    /**
     * An int flag rather than a boolean; this class gives it no meaning, and an unset value reads
     * as 0.
     */
    public int isMSys;
    public String mobile;
    public String pubAccount;
    /**
     * Kept as text, so converting coins with it means parsing both this value and a coin field.
     */
    public String rateExchange;
    /**
     * Primitive int, so missing data reads as 0.
     */
    public int status;
    public String totalCoin;
    public String unit;
    public String userId;
    public String userName;
    public String withdrawTypeOption;
    public String withdrawnCoin;

    public String getAvailableCoin() {
        return availableCoin;
    }

    public String getCustomerQQ() {
        return customerQQ;
    }

    public int getIsMSys() {
        return isMSys;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPubAccount() {
        return pubAccount;
    }

    public String getRateExchange() {
        return rateExchange;
    }

    public int getStatus() {
        return status;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public String getUnit() {
        return unit;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWithdrawTypeOption() {
        return withdrawTypeOption;
    }

    public String getWithdrawnCoin() {
        return withdrawnCoin;
    }

    public void setAvailableCoin(String availableCoin) {
        this.availableCoin = availableCoin;
    }

    public void setCustomerQQ(String customerQQ) {
        this.customerQQ = customerQQ;
    }

    public void setIsMSys(int isMSys) {
        this.isMSys = isMSys;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPubAccount(String pubAccount) {
        this.pubAccount = pubAccount;
    }

    public void setRateExchange(String rateExchange) {
        this.rateExchange = rateExchange;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWithdrawTypeOption(String withdrawTypeOption) {
        this.withdrawTypeOption = withdrawTypeOption;
    }

    public void setWithdrawnCoin(String withdrawnCoin) {
        this.withdrawnCoin = withdrawnCoin;
    }
}

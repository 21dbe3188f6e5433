/*
 * Data holder for one withdrawal record: coin amount, record ID, int status, title and withdrawal
 * time. coinAmount and withdrawTime are text, so sums or date ordering need parsing, and status
 * reads 0 when never set.
 */
package com.valmeren.boxsdk.bean;

public class WithdrawRecordBean {

    public String coinAmount;
    public String recordId;
    public int status;
    public String title;
    public String withdrawTime;

    public String getCoinAmount() {
        return coinAmount;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public void setCoinAmount(String coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWithdrawTime(String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }
}

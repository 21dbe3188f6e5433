/*
 * Plain data holder for one award record, with amount, description, finish time, icon, issue,
 * record ID, status and title. amount and finishTime stay text, so any arithmetic or date handling
 * must parse them and cope with null.
 */
package com.valmeren.boxsdk.bean;

public class AwardRecordBean {

    public String amount;
    public String desc;
    public String finishTime;
    public String icon;
    public String issue;
    public String recordId;
    /**
     * Primitive int, so an unset status reads as 0 rather than null, unlike the String fields
     * around it.
     */
    public int status;
    public String title;

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getIssue() {
        return issue;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIssue(String issue) {
        this.issue = issue;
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
}

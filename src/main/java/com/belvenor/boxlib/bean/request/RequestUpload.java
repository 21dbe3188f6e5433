/*
 * Request body of five Strings: channel flag, activity id, account, audit voucher and device id,
 * all set by the single constructor.
 */
package com.belvenor.boxlib.bean.request;

public class RequestUpload {
    public String channelFlag;
    public String activityId;
    public String account;
    public String auditVoucher;
    public String deviceId;

    /**
     * All five parameters are Strings, so arguments passed in another order still compile and land
     * in the wrong fields. Keep the order channelFlag, activityId, account, auditVoucher,
     * deviceId.
     */
    public RequestUpload(String channelFlag, String activityId, String account, String auditVoucher, String deviceId) {
        this.channelFlag = channelFlag;
        this.activityId = activityId;
        this.account = account;
        this.auditVoucher = auditVoucher;
        this.deviceId = deviceId;
    }

    public String getAccount() {
        return account;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getAuditVoucher() {
        return auditVoucher;
    }

    public String getChannelFlag() {
        return channelFlag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAuditVoucher(String auditVoucher) {
        this.auditVoucher = auditVoucher;
    }

    public void setChannelFlag(String channelFlag) {
        this.channelFlag = channelFlag;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

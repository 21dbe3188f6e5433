/*
 * Generic envelope holding a HeadBean of account, device, platform and signing fields next to a
 * body of type T. Both constructors take no arguments and set nothing, so head and body stay null,
 * and every head field stays null or 0, until setters or the public fields are written.
 */
package com.belvenor.boxlib.bean.request;

public class RequestContent<T> {
    /**
     * head is not created automatically; getHead returns null until setHead is called.
     */
    public HeadBean head;
    /**
     * body is typed by T, so one envelope class carries different payloads while the head shape
     * stays fixed.
     */
    public T body;

    public T getBody() {
        return body;
    }

    public HeadBean getHead() {
        return head;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public RequestContent() {
    }

    public static class HeadBean {
        public String account;
        public String channel;
        public String deviceId;
        /**
         * deviceType and osType are ints that default to 0, while every other head field is a
         * String.
         */
        public int deviceType;
        public String model;
        public String osInfo;

        public int osType;
        public String pkg;
        public String sdkVersion;
        /**
         * sign is only stored and returned; nothing in this class computes or verifies it.
         */
        public String sign;
        /**
         * timestamp is a String rather than a number, so its format is whatever the caller sets.
         */
        public String timestamp;

        public HeadBean() {
        }

        public String getAccount() {
            return account;
        }

        public String getChannel() {
            return channel;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getModel() {
            return model;
        }

        public String getOsInfo() {
            return osInfo;
        }

        public int getOsType() {
            return osType;
        }

        public String getPkg() {
            return pkg;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOsInfo(String osInfo) {
            this.osInfo = osInfo;
        }

        public void setOsType(int osType) {
            this.osType = osType;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}

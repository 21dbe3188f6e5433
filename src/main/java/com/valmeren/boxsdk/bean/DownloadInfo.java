package com.valmeren.boxsdk.bean;

/**
 * State of one APK download, posted on the EventBus. downloadStatus is one of wait, download,
 * pause, error, over, cancel; progress and total are in bytes.
 */
public class DownloadInfo {
    public String url;
    public String realName;
    public String tempName;
    public String downloadStatus;
    public long progress;
    public long total;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}

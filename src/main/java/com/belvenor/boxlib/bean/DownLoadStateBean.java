/*
 * Mutable holder for one download's status: a numeric state and progress, a completion time, three
 * values kept as text, and a path, each readable as a public field or through its getter and
 * setter.
 */
package com.belvenor.boxlib.bean;

public class DownLoadStateBean {
    /**
     * Starts at -1, so a fresh bean reads differently from any state set to zero or above.
     */
    public int state = -1;
    /**
     * Starts at 0, and no range is enforced, so setProcess accepts any int.
     */
    public int process = 0;
    public long completeTime;
    /**
     * Kept as text, and nothing in this class formats or parses it, so whatever string is set is
     * returned unchanged.
     */
    public String convertFileSize;
    public String convertCurrentProgress;
    public String convertSpeed;
    public String downLoadPath; // 下载地址

    public long getCompleteTime() {
        return completeTime;
    }

    public String getConvertCurrentProgress() {
        return convertCurrentProgress;
    }

    public String getConvertFileSize() {
        return convertFileSize;
    }

    public String getConvertSpeed() {
        return convertSpeed;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public int getProcess() {
        return process;
    }

    public int getState() {
        return state;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setConvertCurrentProgress(String convertCurrentProgress) {
        this.convertCurrentProgress = convertCurrentProgress;
    }

    public void setConvertFileSize(String convertFileSize) {
        this.convertFileSize = convertFileSize;
    }

    public void setConvertSpeed(String convertSpeed) {
        this.convertSpeed = convertSpeed;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setState(int state) {
        this.state = state;
    }
}

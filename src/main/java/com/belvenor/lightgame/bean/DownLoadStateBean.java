/*
 * Mutable holder for one download's status: a numeric state, an integer progress, a path, and
 * preformatted speed, size and progress strings, plus a completion time. Every field has a plain
 * getter and setter with no checks, so callers decide valid ranges and formats.
 */
package com.belvenor.lightgame.bean;

public class DownLoadStateBean {

    /**
     * 当前的状态
     */
    private int state = -1;
    /**
     * 当前进度
     */
    private int process = 0;
    /**
     * 下载的地址
     */
    private String downLoadPath;
    /**
     * 下载的速度
     */
    private String convertSpeed;

    /**
     * 下载的文件大小
     */
    private String convertFileSize;
    /**
     * 当前下载的进度
     */
    private String convertCurrentProgress;

    /**
     * Stays 0 until setCompleteTime is called, and it holds whatever unit the caller passes.
     */
    private long completeTime;

    public int getState() {
        return state;
    }

    /**
     * Any int is stored without validation; -1 is the value before the first call.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getProcess() {
        return process;
    }

    /**
     * Stored as given with no clamping, so callers must keep it in range themselves.
     */
    public void setProcess(int process) {
        this.process = process;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }

    public String getConvertSpeed() {
        return convertSpeed;
    }

    public void setConvertSpeed(String convertSpeed) {
        this.convertSpeed = convertSpeed;
    }

    public String getConvertFileSize() {
        return convertFileSize;
    }

    public void setConvertFileSize(String convertFileSize) {
        this.convertFileSize = convertFileSize;
    }

    public String getConvertCurrentProgress() {
        return convertCurrentProgress;
    }

    public void setConvertCurrentProgress(String convertCurrentProgress) {
        this.convertCurrentProgress = convertCurrentProgress;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }
}

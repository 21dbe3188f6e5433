/*
 * Rx observer that turns onNext into onResult and onError into onFailure. It adds a percent
 * progress callback that updateProgress drives.
 */
package com.belvenor.lightgame.network.upload;

import io.reactivex.observers.DefaultObserver;

public abstract class ProgressObserver<T> extends DefaultObserver<T> {

    @Override public void onNext(T t) {
        onResult(t);
    }

    @Override public void onError(Throwable e) {
        onFailure(e);
    }

    @Override public void onComplete() {

    }

    public void updateProgress(long bytesRead, long contentLength) {
        // Integer percent, truncated: 512 of 2048 bytes gives 51200 / 2048 = 25, and a
        // contentLength of 0 throws ArithmeticException.
        long progress = bytesRead * 100 / contentLength;
        onProgress((int) progress);
    }

    /**
     * 进度消息
     */
    public abstract void onProgress(int percent);

    /**
     * 事件消息
     */
    public abstract void onResult(T t);

    /**
     * 失败消息
     */
    public abstract void onFailure(Throwable e);
}

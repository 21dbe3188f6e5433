/*
 * Relays each Aria download-task callback to the same-named onDownload method of the
 * GameDetailFragment held in obj. The fragment receives pre, wait, running, stop, cancel, fail and
 * complete events this way.
 */
package com.belvenor.boxlib.game.home.detail;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class GameDetailFragment$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
    public com.belvenor.boxlib.game.home.detail.GameDetailFragment obj;

    /**
     * Casts and stores the fragment that every later callback is sent to; the argument has to be a
     * GameDetailFragment or the cast throws.
     */
    @Override public void setListener(Object obj){
        this.obj = (com.belvenor.boxlib.game.home.detail.GameDetailFragment) obj;
    }

    @Override public void onPre(DownloadTask downloadTask){
        obj.onDownloadPre(downloadTask);
    }

    @Override public void onTaskCancel(DownloadTask downloadTask){
        obj.onDownloadCancel(downloadTask);
    }

    @Override public void onTaskComplete(DownloadTask downloadTask){
        obj.onDownloadComplete(downloadTask);
    }

    /**
     * The exception is dropped, and the fragment receives only the task.
     */
    @Override public void onTaskFail(DownloadTask downloadTask, Exception e){
        obj.onDownloadFail(downloadTask);
    }

    @Override public void onTaskRunning(DownloadTask downloadTask){
        obj.onDownloadRunning(downloadTask);
    }

    @Override public void onTaskStop(DownloadTask downloadTask){
        obj.onDownloadStop(downloadTask);
    }

    @Override public void onWait(DownloadTask downloadTask){
        obj.onDownloadWait(downloadTask);
    }
}

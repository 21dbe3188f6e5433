/*
 * Forwards each download-task event from the Aria scheduler to the matching onDownload handler on
 * an AppDetailFragment. setListener must be given that fragment before any event arrives, because
 * every callback calls through obj without a null check.
 */
package com.belvenor.boxlib.game.home.app;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 任务相关
 */
public final class AppDetailFragment$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
  public AppDetailFragment obj;

  @Override
  public void setListener(Object obj) {
    // The cast throws ClassCastException if the registered object is not an AppDetailFragment.
    this.obj = (AppDetailFragment) obj;
  }

  /**
   * 任务开始前回调
   */
  @Override
  public void onPre(DownloadTask task) {
    obj.onDownloadPre(task);
  }

  /**
   * 任务正在运行时回调
   */
  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.onDownloadRunning(task);
  }

  /**
   * 任务失败时回调
   */
  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is not passed on; only the task reaches onDownloadFail.
    obj.onDownloadFail(task);
  }

  /**
   * 任务完成后回调
   */
  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.onDownloadComplete(task);
  }

  /**
   * 删除任务回调
   */
  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.onDownloadCancel(task);
  }

  /**
   * 任务停止的回调
   */
  @Override
  public void onTaskStop(DownloadTask task) {
    obj.onDownloadStop(task);
  }

  /**
   * 在任务队列中的等待状态
   */
  @Override
  public void onWait(DownloadTask task) {
    obj.onDownloadWait(task);
  }
}

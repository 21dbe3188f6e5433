/*
 * Forwards each Aria download event for a registered XwDetailFragment to the fragment method of
 * the same name. setListener must run first to set obj, because every callback calls straight into
 * it.
 */
package com.belvenor.boxlib.game.home.xw;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class XwDetailFragment$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {

  /**
   * Holds the fragment that receives every forwarded event.
   */
  public XwDetailFragment obj;

  @Override
  public void setListener(Object listener) {
    obj = (XwDetailFragment) listener;
  }

  @Override
  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.onTaskCancel(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.onTaskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is not passed on, because the fragment method takes only the task.
    obj.onTaskFail(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.onTaskRunning(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    obj.onTaskStop(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    obj.onWait(task);
  }
}

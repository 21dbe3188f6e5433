/*
 * Forwards Aria download events for DownloadDetailFragment to its matching handler methods. The
 * exception passed to onTaskFail is dropped, and only the task is forwarded.
 */
package com.belvenor.lightgame.home.downloadlist.detail

import com.arialyy.aria.core.scheduler.NormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

class `DownloadDetailFragment$$DownloadListenerProxy` : NormalTaskListener<DownloadTask>() {
    private lateinit var obj: DownloadDetailFragment

    override fun onTaskFail(task: DownloadTask, e: Exception?) {
        obj.taskFail(task)
    }

    override fun onTaskComplete(task: DownloadTask) {
        obj.taskComplete(task)
    }

    override fun onTaskStop(task: DownloadTask) {
        obj.taskStop(task)
    }

    override fun onWait(task: DownloadTask) {
        obj.onWait(task)
    }

    override fun onPre(task: DownloadTask) {
        obj.onPre(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj.running(task)
    }

    override fun onTaskCancel(task: DownloadTask) {
        obj.taskCancel(task)
    }

    override fun setListener(listener: Any) {
        // setListener must run before any event, since obj is lateinit, and it casts the given
        // object to the fragment.
        obj = listener as DownloadDetailFragment
    }
}

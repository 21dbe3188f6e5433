/*
 * Passes each Aria download event for a DownloadTask on to the same-named method of a
 * ChallengeDetailFragment. setListener must run before any event arrives, because obj is lateinit
 * and reading it earlier throws. The cast requires that fragment type. onTaskFail passes on only
 * the task, so the exception is dropped.
 */
package com.belvenor.lightgame.home.challengelist.detail

import com.arialyy.aria.core.scheduler.NormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

class `ChallengeDetailFragment$$DownloadListenerProxy` : NormalTaskListener<DownloadTask>() {
    private lateinit var obj: ChallengeDetailFragment


    public override fun onTaskFail(task: DownloadTask, e: Exception?) {
        obj.onTaskFail(task)
    }

    public override fun onTaskComplete(task: DownloadTask) {
        obj.onTaskComplete(task)
    }

    public override fun onTaskStop(task: DownloadTask) {
        obj.onTaskStop(task)
    }

    public override fun onWait(task: DownloadTask) {
        obj.onWait(task)
    }

    public override fun onPre(task: DownloadTask) {
        obj.onPre(task)
    }

    public override fun onTaskRunning(task: DownloadTask) {
        obj.onTaskRunning(task)
    }

    public override fun onTaskCancel(task: DownloadTask) {
        obj.onTaskCancel(task)
    }

    public override fun setListener(listenerObj: Any?) {
        obj = listenerObj as ChallengeDetailFragment
    }
}

package com.belvenor.lightgame.main

import com.arialyy.aria.core.scheduler.NormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

/**
 * Forwards a finished Aria task to MainActivity.taskComplete, which installs it.
 */
class `MainActivity$$DownloadListenerProxy` : NormalTaskListener<DownloadTask>() {
    private lateinit var obj: MainActivity

    override fun onTaskComplete(task: DownloadTask) {
        obj.taskComplete(task)
    }

    /**
     * Must run before any event because obj is lateinit, and the listener must be a MainActivity.
     */
    override fun setListener(listener: Any) {
        obj = listener as MainActivity
    }
}

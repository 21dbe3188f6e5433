package com.belvenor.lightgame.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.belvenor.lightgame.R

/**
 * Download button with a progress text. A click reports what it means in the current state:
 * download (idle), pause (downloading), resume (paused), finish (downloaded: install) or open
 * (installed). States follow the download library's: 3 waiting, 4 running, 2 paused, 1 complete, -2 installed.
 */
class DownloadProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var state = STATE_NORMAL
    private var progress = 0
    private var listener: OnDownLoadClickListener? = null

    init {
        reset()
        setOnClickListener {
            when (state) {
                STATE_NORMAL -> listener?.clickDownload()
                STATE_DOWNLOADING -> listener?.clickPause()
                STATE_PAUSE -> listener?.clickResume()
                STATE_FINISH -> listener?.clickFinish()
                STATE_INSTALLED -> listener?.clickOpen()
            }
        }
    }

    fun setOnDownLoadClickListener(listener: OnDownLoadClickListener) {
        this.listener = listener
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        if (state == STATE_DOWNLOADING) text = "$progress%"
    }

    fun setState(state: Int) {
        when (state) {
            STATE_DOWNLOADING, STATE_WAIT -> startDownload()
            STATE_PAUSE -> show(STATE_PAUSE, context.getString(R.string.download_continue))
            STATE_FINISH -> showCompleted()
            STATE_INSTALLED -> showInstalled()
            else -> reset()
        }
    }

    fun startDownload() {
        this.state = STATE_DOWNLOADING
        text = "$progress%"
    }

    fun showStarted() = startDownload()

    fun showCompleted() = show(STATE_FINISH, context.getString(R.string.download_install))

    fun showInstalled() = show(STATE_INSTALLED, context.getString(R.string.download_open))

    fun reset() {
        progress = 0
        show(STATE_NORMAL, context.getString(R.string.download_now))
    }

    private fun show(state: Int, label: String) {
        this.state = state
        text = label
    }

    interface OnDownLoadClickListener {
        fun clickDownload()
        fun clickPause()
        fun clickResume()
        fun clickFinish()
        fun clickOpen()
    }

    companion object {
        const val STATE_NORMAL = -1
        const val STATE_DOWNLOADING = 4
        const val STATE_WAIT = 3
        const val STATE_PAUSE = 2
        const val STATE_FINISH = 1
        const val STATE_INSTALLED = -2
    }
}

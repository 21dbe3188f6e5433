package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.belvenor.lightgame.R

/**
 * 加载弹窗: a spinner that blocks the screen while a request runs.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
    }
}

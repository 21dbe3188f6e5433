/*
 * Prompts the user to go earn. Close only dismisses, while confirm dismisses and then calls
 * HomeActivity.launcherTask with the given activity and 0.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button

import com.belvenor.lightgame.R
import com.belvenor.lightgame.home.HomeActivity

/**
 * 赚钱弹窗
 */
class ToEarnDialog(private val activity: Activity): Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_to_earn)
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.bt_dialog_confirm).setOnClickListener {
            dismiss()
            HomeActivity.launcherTask(activity, 0)
        }
    }
}

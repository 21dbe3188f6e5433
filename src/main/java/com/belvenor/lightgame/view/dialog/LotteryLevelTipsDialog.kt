/*
 * Shows lottery level tips with two text links, and each link dismisses the dialog before
 * navigating. One goes to the home task with argument 0, and the other goes to the level view on
 * the mine screen. This dialog does not call setCancelable, so back press can close it without
 * navigating.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.mine.MineActivity

class LotteryLevelTipsDialog(private val activity: Activity) : Dialog(activity, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lottery_level_tips)
        // 去升级
        findViewById<TextView>(R.id.tv_lottery_do_upgrade).setOnClickListener {
            dismiss()
            HomeActivity.launcherTask(activity, 0)
        }
        // 查看等级
        findViewById<TextView>(R.id.tv_lottery_check_level).setOnClickListener {
            dismiss()
            MineActivity.showLevel(activity)
        }
    }
}

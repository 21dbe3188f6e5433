/*
 * Displays a non-cancelable level-change notice whose medal image is chosen from the level's icon
 * type. Close and confirm both just dismiss. Share dismisses first and then opens the share screen
 * from the hosting activity.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.share.ShareActivity
import com.belvenor.lightgame.utils.JsonUtils

class LevelChangeDialog(private val activity: AppCompatActivity, private val result: ResultAchievementInfo.Data.UserLevel) : Dialog(activity, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_level_change)
        setCancelable(false)
        // Only the icon type from the level data is used; it is mapped to a drawable through
        // JsonUtils.
        findViewById<ImageView>(R.id.iv_achievement_medal).setImageResource(JsonUtils.getMedalResId(result.icon_type))
        // 点击关闭dialog
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener { dismiss() }
        // 点击确认
        findViewById<Button>(R.id.bt_dialog_confirm).setOnClickListener { dismiss() }
        // 点击分享
        findViewById<Button>(R.id.bt_dialog_share).setOnClickListener {
            dismiss()
            ShareActivity.start(activity)
        }


    }
}

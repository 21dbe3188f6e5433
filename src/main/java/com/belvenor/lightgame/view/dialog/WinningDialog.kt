/*
 * Shows a dialog that cannot be cancelled and announces one prize from the lucky wheel. It plays
 * the star animation, loads the prize icon through Glide with small loading and error
 * placeholders, and shows the item name and count. Only the close icon dismisses it.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultLuckWheelInfo
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.view.GifView

/**
 * 恭喜中奖弹窗
 */
class WinningDialog(private val activity: Activity, private val boxItem: ResultLuckWheelInfo.Data.BoxItem)
    : Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_winning)
        setCancelable(false)

        findViewById<GifView>(R.id.gv_winning_star).play()
        findViewById<ImageView>(R.id.iv_winning_avatar).let {
            GlideUtils.showWithPlaceholderAndError(
                activity, boxItem.item_info.icon_url,
                R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small, it
            )
        }
        // The text is the name and the count joined by an asterisk, so a name of "Gold" with a
        // count of 3 shows "Gold*3".
        findViewById<TextView>(R.id.tv_winning_name).text = boxItem.item_info.name + "*" + boxItem.item_count

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}

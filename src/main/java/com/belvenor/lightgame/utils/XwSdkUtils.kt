/*
 * Starts XWAdSdk with fixed app credentials when the application starts. show builds a page config
 * keyed by the current user id and jumps to that page. It first runs a guard that shows a tip and
 * stops when the id is empty or made only of zeros.
 */
package com.belvenor.lightgame.utils

import android.app.Application
import android.text.TextUtils

import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState
import com.xianwan.sdklibrary.helper.XWADPage
import com.xianwan.sdklibrary.helper.XWADPageConfig
import com.xianwan.sdklibrary.helper.XWAdSdk

object XwSdkUtils {

    private const val XW_APP_ID = "6168"
    private const val XW_APP_SECRET = ""

    fun init(application: Application) {
        XWAdSdk.init(application, XW_APP_ID, XW_APP_SECRET)
    }

    fun show() {
        if (checkIsEmpty()) return

        // Built from the user id string. Besides the custom back-arrow drawable, the chain passes
        // AppState.baseUrl as msaOAID, hides the bottom tab and shows the floating menu before
        // build().
        val config = XWADPageConfig.Builder(AppState.userId.toString())
            .pageType(0)
            .actionBarBgColor("")

            /**
             * 设置自定义actionbar的返回图标
             * resource 资源id
             */
            .actionBarBackImageRes(R.drawable.ic_arrow_left_white)

            /**
             * 设置自定义actionbar的标题文字内容
             */
            .actionBarTitle("")
            .actionBarTitleColor("")
            .msaOAID(AppState.baseUrl)
            .setNoBottomTab(true)
            .setShowFloatMenu(true)
            .build()

        XWADPage.jumpToAD(config)
    }

    private fun checkIsEmpty(): Boolean {
        val userId = AppState.userId.toString()
        // Rejects an empty id and any id made only of zeros, for example "0" or "00", and shows
        // the account tip.
        if (TextUtils.isEmpty(userId) || userId == "0" || userId.all { it == '0' }) {
            ToastUtils.show(R.string.account_can_not_empty_tip)
            return true
        }
        return false
    }
}

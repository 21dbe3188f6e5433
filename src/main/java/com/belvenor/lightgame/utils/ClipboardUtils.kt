/*
 * Copies a string to the system clipboard as plain text, then confirms the copy to the user with a
 * toast.
 */
package com.belvenor.lightgame.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.belvenor.lightgame.R

object ClipboardUtils {

    fun copy(text: String) {
        val clipboard = JsonUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 明文复制到剪切板
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
        // The toast only runs after setPrimaryClip returns, so an exception there skips the
        // confirmation.
        ToastUtils.showCompleteToast(R.string.copied)
    }

}

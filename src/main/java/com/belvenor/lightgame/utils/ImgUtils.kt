/*
 * Writes a Bitmap as a full-quality PNG into the directory Privacy.IMAGE_PATH, then broadcasts a
 * media scan so the gallery picks up the file.
 */
package com.belvenor.lightgame.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.belvenor.lightgame.config.Privacy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImgUtils {

    fun saveImageToGallery(bmp: Bitmap): Boolean {
        // 首先保存图片
        val appDir = File(Privacy.IMAGE_PATH)
        if (!appDir.exists()) {
            appDir.mkdirs()
        }

        // The name is fixed, so each call overwrites the previous share.png.
        val fileName = "share.png"
        val file = File(appDir, fileName)
        try {
            val fos = FileOutputStream(file)
            val success = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()

            // 最后通知图库更新
            val uri = Uri.fromFile(file)
            JsonUtils.getContext()
                    .sendBroadcast(
                            Intent(
                                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri
                            )
                    )
            // Returns the result of compress; the scan broadcast is sent even when compress
            // reported false.
            return success
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }
}

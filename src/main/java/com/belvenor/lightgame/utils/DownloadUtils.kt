/*
 * Downloads an APK through the system DownloadManager and opens the package installer when the
 * download finishes, or opens the URL in a browser when the system downloads provider is disabled.
 * downloadApk enqueues the request, stores downloadId and fileName, and registers receiver for
 * ACTION_DOWNLOAD_COMPLETE. The receiver calls checkDownloadStatus, which looks up the row for
 * downloadId and then either calls installApk or shows a failure toast. installApk and the failure
 * branch unregister receiver, so both stored fields must keep the values from downloadApk until
 * one of them runs.
 */
package com.belvenor.lightgame.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils.getApp
import com.belvenor.lightgame.utils.JsonUtils.getString
import java.io.File

/**
 * apk下载器
 */
class DownloadUtils {

    private val downloadManager = getApp().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Id returned by enqueue; it stays 0 until downloadApk enqueues a request and is replaced on
     * each call.
     */
    private var downloadId: Long = 0//文件唯一标识符
    /**
     * Keeps the leading slash, so for ".../files/game.apk" it is "/game.apk"; installApk uses it
     * to find the finished file.
     */
    private var fileName: String? = null

    /**
     * 是否可以通过系统远程下载文件
     */
    private fun canDownloadState(): Boolean {
        try {
            // The default and enabled states count as usable, and the three disabled states do
            // not.
            val state = getApp().packageManager.getApplicationEnabledSetting("com.android.providers.downloads")
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when the lookup throws, for example when the package is absent, so
        // downloadApk then falls back to the browser.
        return false
    }

    fun downloadApk(url: String, title: String, description: String) {
        // 检查url是否有效，如果无效直接返回
        if (TextUtils.isEmpty(url.trim { it <= ' ' })) {
            ToastUtils.show(R.string.download_url_error_tips)
            return
        }

        if (!canDownloadState()) {
            jumpToBrowser(url)//跳转到默认浏览器下载
            return
        }

        val uri = Uri.parse(url)
        var request = DownloadManager.Request(uri)

        //允许漫游时下载
        request.setAllowedOverRoaming(true)
        //获取文件类型
        val mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
        request.setMimeType(mimeString)
        //在通知栏通知下载中和下载完成
        //即：下载过程中会出现一个通知栏消息，下载完成后通知栏的消息消失
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        //通知栏标题
        request.setTitle(title)
        //通知栏描述
        request.setDescription(description)
        //在系统下载管理界面中显示
        request.setVisibleInDownloadsUi(true)

        //apk在download目录下的文件名
        fileName = url.substring(url.lastIndexOf("/"))
        val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val dir = fileDir.absolutePath + File.separator + fileName
        val file = File(dir)
        // Deleting an existing file stops DownloadManager from saving to a renamed file such as
        // game-1.apk, which installApk would not find under fileName.
        if (file.exists()) {
            file.delete()
        }

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

        //将下载请求放入队列
        downloadId = downloadManager.enqueue(request)

        //注册广播接收者，监听下载状态
        getApp().registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        // The toast text depends on whether the title equals the app's own name.
        if (title == getString(R.string.app_name)){
            ToastUtils.show(R.string.downloading_tips)
        } else {
            ToastUtils.show(R.string.downloading_tips_2)
        }
    }

    /**
     * 广播监听下载的各个状态
     */
    private val receiver = object : BroadcastReceiver() {
        // The download id in the broadcast is not read; checkDownloadStatus uses the stored
        // downloadId instead.
        override fun onReceive(context: Context, intent: Intent) {
            checkDownloadStatus()//检查下载状态
        }
    }

    /**
     * 检查下载状态-检查当前数据表中的状态记录，然后取到想要的这条数据做下一步操作
     */
    private fun checkDownloadStatus() {
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)//筛选下载任务，传入任务ID，可变参数
        val c = downloadManager.query(query)
        // An empty cursor, or any status other than successful or failed, does nothing and leaves
        // receiver registered.
        if (c.moveToFirst()) {
            val status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {//下载完成
                    //安装APP
                    installApk()
                }
                DownloadManager.STATUS_FAILED -> {//下载失败
                    ToastUtils.show(R.string.download_apk_fail_tips)
                    getApp().unregisterReceiver(receiver)
                }
            }
        }
        c.close()
    }

    /**
     * 安装APP
     */
    private fun installApk() {
        val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val dir = fileDir.absolutePath + File.separator + fileName
        var apkFile = File(dir)
        // If the file is missing, the receiver is unregistered without showing a message.
        if (!apkFile.exists()) {
            getApp().unregisterReceiver(receiver)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        var data: Uri
        var type = "application/vnd.android.package-archive"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0(Android N)及以上版本
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // is declared and its paths cover the Downloads directory.
            val authority = getApp().packageName + ".installprovider"//参数二:FileProvider的authority
            data = FileProvider.getUriForFile(getApp(), authority, apkFile)
            //给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {//Android 7.0以下直接使用文件Uri
            data = Uri.fromFile(apkFile)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.setDataAndType(data, type)
        getApp().startActivity(intent)

        // Unregistering after the launch means later completion broadcasts are ignored.
        getApp().unregisterReceiver(receiver)
    }


    /**
     * 打开浏览器进行下载
     */
    fun jumpToBrowser(url: String){
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val downloadUrl = Uri.parse(url)
        intent.data = downloadUrl
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Throws ActivityNotFoundException if no app can handle a VIEW intent for this URL.
        getApp().startActivity(intent)
    }

}

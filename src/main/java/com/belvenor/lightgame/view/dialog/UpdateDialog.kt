/*
 * Offers an app update. onCreate shows the change lines from list in a RecyclerView and wires two
 * ways to fetch url. The install button first requests write-storage permission through
 * RxPermissions and, once it is granted, hands url to DownloadUtils for an in-app download. The
 * browser link sends url out without any permission check. isForce makes the dialog non-cancelable
 * and keeps it open after a download starts.
 */
package com.belvenor.lightgame.view.dialog

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.DownloadUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

class UpdateDialog(
    private val activity: FragmentActivity,
    private val isForce: Boolean,
    private var list: List<String>,
    private var url: String
) : Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        // A forced update cannot be dismissed by the user
        if (isForce) {
            setCancelable(false)
        }

        findViewById<Button>(R.id.bt_click_install).setOnClickListener {
            RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { it ->
                    if (it) {
                        // Each granted tap builds a new DownloadUtils and passes url along with
                        // the app name and download description strings.
                        DownloadUtils().downloadApk(
                            url,
                            JsonUtils.getString(R.string.app_name),
                            JsonUtils.getString(R.string.download_description)
                        )
                        // Only a non-forced dialog closes once the download starts; a forced one
                        // stays on screen.
                        if (!isForce) {
                            dismiss()
                        }
                    } else {
                        // On refusal the dialog stays open, so the user can tap install again.
                        ToastUtils.show(R.string.please_grant_permission)
                    }
                }
        }

        findViewById<TextView>(R.id.tv_jump_to_browser).setOnClickListener {
            DownloadUtils().jumpToBrowser(url)
        }

        findViewById<RecyclerView>(R.id.rv_update).layoutManager =
            LinearLayoutManager(context)
        UpdateAdapter(list).bindToRecyclerView(findViewById(R.id.rv_update))
    }

    /**
     * Renders each string in list as one row, setting it as the text of the item layout's text
     * view.
     */
    inner class UpdateAdapter(data: List<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_update_item, data) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_common_update_item, item)
        }
    }

}

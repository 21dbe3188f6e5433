package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultItemsDetail

/**
 * 兑换明细弹窗: the records of one luck-wheel item.
 */
class ItemsDetailDialog(private val activity: Activity, private val items: List<ResultItemsDetail.Data>) :
    Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_items_detail)
        findViewById<RecyclerView>(R.id.rv_items_detail).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : BaseQuickAdapter<ResultItemsDetail.Data, BaseViewHolder>(R.layout.items_detail_item, items) {
                override fun convert(helper: BaseViewHolder, item: ResultItemsDetail.Data) {
                    helper.setText(R.id.tv_items_detail_title, item.title)
                        .setText(R.id.tv_items_detail_count, "+" + item.item_count)
                        .setText(R.id.tv_items_detail_time, item.created_at)
                }
            }
        }
        findViewById<Button>(R.id.bt_dialog_confirm).setOnClickListener { dismiss() }
    }
}

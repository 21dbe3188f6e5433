/*
 * Binds each participating-task item to a row whose title comes from the item name and whose
 * controls depend on the list type fixed at construction. Clicks on the invite button are
 * registered as child clicks, so a child-click listener set on the adapter receives them. Type 1
 * rows show the invite button and the tips, while types 2 and 3 hide both and show a status label
 * instead.
 */
package com.belvenor.lightgame.home.sign.participating.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultParticipatingList
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 我参与的列表适配器
 */
class ParticipatingTaskListAdapter(data: List<ResultParticipatingList.Data>, private val type: Int) :
    BaseQuickAdapter<ResultParticipatingList.Data, BaseViewHolder>(R.layout.sign_participating_task_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultParticipatingList.Data) {
        helper.setText(R.id.tv_participating_task_title, item.name)
            .addOnClickListener(R.id.bt_participating_invite)

        // A type other than 1, 2 or 3 changes no visibility, so the row keeps whatever the layout
        // or a recycled row had set.
        when (type) {
            //待完成
            1 -> {
                helper.setGone(R.id.bt_participating_invite, true)
                    .setGone(R.id.tv_participating_task_tips, true)
                    .setGone(R.id.tv_participating_task_status, false)
            }
            //进行中
            2 -> {
                helper.setGone(R.id.bt_participating_invite, false)
                    .setGone(R.id.tv_participating_task_tips, false)
                    .setGone(R.id.tv_participating_task_status, true)
                    .setText(R.id.tv_participating_task_status, JsonUtils.getString(R.string.ongoing))

            }
            //已结束
            3 -> {
                helper.setGone(R.id.bt_participating_invite, false)
                    .setGone(R.id.tv_participating_task_tips, false)
                    .setGone(R.id.tv_participating_task_status, true)

                val text: String
                // For example, status 1 or 2 reads as success, while 0, 3 or any other value reads
                // as failure.
                if (item.status == 1 || item.status == 2) {
                    text = JsonUtils.getString(R.string.challenge_success)
                } else {
                    text = JsonUtils.getString(R.string.challenge_failed)
                }
                helper.setText(R.id.tv_participating_task_status, text)
            }
        }

    }

}

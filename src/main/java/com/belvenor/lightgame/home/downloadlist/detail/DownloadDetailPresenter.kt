/*
 * Drives the download detail screen through three requests that each parse the raw response body
 * with JsonUtils and treat code 0 as success. Loading the detail shows the loading state and hands
 * the data to the view. Only when that succeeds does it sync the red envelope task for the same
 * token and id. Receiving a reward reports either success or the server message to the view.
 */
package com.belvenor.lightgame.home.downloadlist.detail

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultActivityDetail
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultFishTask
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class DownloadDetailPresenter(private val view: DownloadDetail.View) : BasePresenter(), DownloadDetail.Presenter {
    override fun getDownloadDetail(token: String, id: Int) {
        view.showLoading()
        applySchedulers(earn().getActivityDetail(id,
            token, ParamsUtils.getEmptyBody()))
            .subscribe(Consumer {
                val json = (it as ResponseBody).string()

                val result = JsonUtils.fromJson(json, ResultActivityDetail::class.java)
                if (result.code == 0) {
                    view.getDownloadDetailSuccess(result.data)
                    // The sync starts after the detail is delivered, so the view has its detail
                    // before any sync result arrives. A detail load with a nonzero code never
                    // triggers the sync.
                    syncRedEnvelopeTask(token, id)
                } else {
                    view.showToast(result.message)
                }
            }, Consumer {
                view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
            })
    }

    /**
     * Unlike the other calls, this one sends the sync task body and hands the whole parsed result,
     * not just its data, to the view. A nonzero code leaves the view untouched.
     */
    override fun syncRedEnvelopeTask(token: String, id: Int) {
        applySchedulers(earn().syncRedEnvelopeTask(id,
            token, ParamsUtils.getSyncTaskBody()))
            .subscribe(Consumer {
                val json = (it as ResponseBody).string()

                val result = JsonUtils.fromJson(json, ResultFishTask::class.java)
                if (result.code == 0) {
                    view.syncRedEnvelopeTaskSuccess(result)
                }
            })
    }

    override fun receiveReward(token: String, taskId: Int) {
        applySchedulers(earn().receiveReward(taskId,
            token, ParamsUtils.getEmptyBody()))
            .subscribe(Consumer {
                val json = (it as ResponseBody).string()

                val result = JsonUtils.fromJson(json, ResultContent::class.java)
                if (result.code == 0) {
                    view.receiveRewardSuccess()
                } else {
                    view.showToast(result.message)
                }
            }, Consumer {
                // A failed request here shows loading_fail_tips_1, not the loading_fail_tips_2
                // used for the detail load.
                view.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
            })
    }
}

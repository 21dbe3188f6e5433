/*
 * Sends four video-reward requests through earn(), each with the token and an empty body, and
 * parses every response as ResultVideoEarn before notifying the View. A code of 0 triggers the
 * matching success callback, passing the parsed data only for the reward claim and the status
 * reset. The claim and superimposedReward also show the server's message on any other code, while
 * checkStatus and resetStatus make no callback then. Any request failure shows one fixed resource
 * string.
 */
package com.belvenor.lightgame.home.videoearn

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultVideoEarn
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class VideoEarnPresenter(private val mView: VideoEarn.View): BasePresenter(), VideoEarn.Presenter {

    override fun checkStatus(token: String) {
        applySchedulers(earn().checkStatus(token, ParamsUtils.instance.getEmptyBody()))
            .subscribe ({
                val json = JsonUtils.instance.fromJson(it.string(), ResultVideoEarn::class.java)
                // Only code 0 is handled. The parsed data is not passed on, and any other code
                // leaves the View untouched.
                when(json.code) {
                    0 ->{
                        mView.getTaskListSuccess()
                    }
                }
            }, {
                // Uses loading_fail_tips_1, whereas TaskListPresenter shows loading_fail_tips_2
                // for the same kind of failure.
                mView.showToast(JsonUtils.instance.getString(R.string.loading_fail_tips_1))
            })
    }

    override fun receiveReward(token: String) {
        applySchedulers(earn().receiveVideoReward(token, ParamsUtils.instance.getEmptyBody()))
            .subscribe ({
                val json = JsonUtils.instance.fromJson(it.string(), ResultVideoEarn::class.java)
                when(json.code) {
                    0 ->{
                        // The parsed data goes to the View here, unlike checkStatus, which reports
                        // success with no payload.
                        mView.receiveRewardSuccess(json.data)
                    }
                    else -> {
                        mView.showToast(json.message)
                    }
                }
            }, {
                mView.showToast(JsonUtils.instance.getString(R.string.loading_fail_tips_1))
            })
    }

    override fun resetStatus(token: String) {
        applySchedulers(earn().resetStatus(token, ParamsUtils.instance.getEmptyBody()))
            .subscribe ({
                val json = JsonUtils.instance.fromJson(it.string(), ResultVideoEarn::class.java)
                // As in checkStatus, a non-zero code makes no callback, so the View hears of a
                // failed reset only when the request itself errors.
                when(json.code) {
                    0 ->{
                        mView.resetStatusSuccess(json.data)
                    }
                }
            }, {
                mView.showToast(JsonUtils.instance.getString(R.string.loading_fail_tips_1))
            })
    }

    override fun superimposedReward(token: String) {
        // Success here passes no data to the View, even though the response is parsed into the
        // same ResultVideoEarn type as the other requests.
        applySchedulers(earn().superimposedReward(token, ParamsUtils.instance.getEmptyBody()))
            .subscribe ({
                val json = JsonUtils.instance.fromJson(it.string(), ResultVideoEarn::class.java)
                when(json.code) {
                    0 ->{
                        mView.superimposedRewardSuccess()
                    }
                    else -> {
                        mView.showToast(json.message)
                    }
                }
            }, {
                mView.showToast(JsonUtils.instance.getString(R.string.loading_fail_tips_1))
            })
    }

}

/*
 * Contract between a challenge-list screen and its presenter, which fetches the list and reports
 * success, loading or messages.
 */
package com.belvenor.lightgame.home.challengelist

import com.belvenor.lightgame.bean.result.ResultChallengeList

interface ChallengeList {
    interface View {
        fun getChallengeListSuccess(list: List<ResultChallengeList.Data>)

        fun showLoading()

        fun showToast(msg : String)
    }

    interface Presenter {
        fun getChallengeList()
    }
}

/*
 * Loads achievement data: it shows loading, sends the token with an empty body through the shared
 * scheduler wrapper, parses the response text, and passes either the data or an error message back
 * to the view.
 */
package com.belvenor.lightgame.mine.achievement

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class AchievementPresenter(private var mView: Achievement.View) : BasePresenter(),
    Achievement.Presenter {

    override fun getLevelInfo(token: String) {
        mView.showLoading()
        applySchedulers(mine().getAchievementInfo(token,ParamsUtils.getEmptyBody()))
            .subscribe(Consumer<ResponseBody> {
                val result = it.string()
                val resultAchievementInfo = JsonUtils.fromJson(result, ResultAchievementInfo::class.java)
                // Code 0 means success, and any other code shows the server's message.
                if (resultAchievementInfo.code == 0) {
                    mView.getLevelInfoSuccess(resultAchievementInfo.data)
                } else {
                    mView.showToast(resultAchievementInfo.message)
                }
            },Consumer<Throwable> {
                // Request and parsing failures both show a fixed failure string.
                mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
            })
    }

}

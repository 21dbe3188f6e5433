/*
 * Loads wallet data for a Wallet.View. getWalletInfo chains two requests: first the RMB info, then
 * the coin info only if the first answer's code is 0, and it hands both data parts to the view
 * together. getWalletDetailList fetches one page of either the RMB log or the coin log, chosen by
 * isRmb. Both methods run their requests through applySchedulers, and their error paths end in a
 * toast.
 */
package com.belvenor.lightgame.mine.wallet

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultWalletDetail
import com.belvenor.lightgame.bean.result.ResultWalletInfo
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

class WalletPresenter(private val view: Wallet.View) : BasePresenter(), Wallet.Presenter {
    override fun getWalletInfo(token: String) {
        view.showLoading()
        // Holds the parsed RMB info across the chain. It is set inside flatMap and read in the
        // subscriber, so the first answer can be shown next to the second.
        var result : ResultWalletInfo? = null
        applySchedulers(mine()
            .getWalletRmbInfo(token, ParamsUtils.getEmptyBody())
            .flatMap { responseBody ->
                val json = responseBody.string()
                result = JsonUtils.commonUtilsHelper.fromJson<ResultWalletInfo>(
                    json,
                    ResultWalletInfo::class.java
                )
                // Only a code of 0 moves on to the coin info request, which uses the same token
                // and an empty body.
                if (result!!.code === 0){
                    mine()
                        .getWalletCoinInfo(
                            token,
                            ParamsUtils.getEmptyBody()
                        )
                } else{
                    // The failed answer goes on, so the subscriber below shows its message.
                    Observable.just(ResponseBody.create(null, json))
                }
            }
        ).subscribe({ responseBody ->
            var result2 = JsonUtils.commonUtilsHelper.fromJson(
                responseBody.string(),
                ResultWalletInfo::class.java
            )
            // result2 is either the coin info or, when the first step failed, the RMB answer
            // itself. On code 0 it is paired with the RMB data kept in result.
            if (result2.code === 0){
                view.showWalletInfo(result!!.data,result2.data)
            } else{
                view.showToast(result2.message)
            }
        },{
            // Network or parsing errors from either step land here and show one generic failure
            // text.
            it.printStackTrace()
            view.showToast(JsonUtils.commonUtilsHelper.getString(R.string.loading_fail_tips_2))
        })
    }

    override fun getWalletDetailList(
        token: String,
        type: Int,
        lastId: Int,
        isRmb: Boolean
    ) {
        // isRmb picks the RMB log or the coin log endpoint. Both branches parse into
        // ResultWalletDetail and handle the result the same way.
        if (isRmb){
            applySchedulers(mine()
                .getWalletRmbLog(token,ParamsUtils.instance.getWalletRmbLogBody(type,lastId))
            ).subscribe({responseBody ->
                val result = JsonUtils.commonUtilsHelper.fromJson(
                    responseBody.string(),
                    ResultWalletDetail::class.java
                )
                if (result.code === 0){
                    // An empty page shows the empty state whatever lastId is.
                    if (result.data.isEmpty()){
                        view.showEmpty()
                    } else{
                        view.showWalletDetailList(result.data)
                    }
                } else{
                    // A nonzero lastId marks a load-more request, so the load-more footer is
                    // hidden on failure only in that case.
                    if(lastId != 0) view.hideLoadMore()
                    view.showToast(result.message)
                }
            },{
                if(lastId != 0) view.hideLoadMore()
                it.printStackTrace()
                view.showToast(JsonUtils.commonUtilsHelper.getString(R.string.loading_fail_tips_1))
            })
        } else{
            applySchedulers(mine()
                .getWalletCoinLog(token,ParamsUtils.instance.getWalletCoinLogBody(type,lastId))
            ).subscribe({responseBody ->
                val result = JsonUtils.commonUtilsHelper.fromJson(
                    responseBody.string(),
                    ResultWalletDetail::class.java
                )
                if (result.code === 0){
                    if (result.data.isEmpty()){
                        view.showEmpty()
                    } else{
                        view.showWalletDetailList(result.data)
                    }
                } else{
                    if(lastId != 0) view.hideLoadMore()
                    view.showToast(result.message)
                }
            },{
                if(lastId != 0) view.hideLoadMore()
                it.printStackTrace()
                view.showToast(JsonUtils.commonUtilsHelper.getString(R.string.loading_fail_tips_1))
            })
        }
    }
}

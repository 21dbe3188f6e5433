/*
 * Contract for the lottery detail screen: the Presenter fetches the card images by id and opens
 * either one card at a position or all remaining cards, and the View shows each parsed Data result
 * or a message.
 */
package com.belvenor.lightgame.home.lottery.detail

import com.belvenor.lightgame.bean.result.ResultLotteryImage
import com.belvenor.lightgame.bean.result.ResultLotteryOpenRemain
import com.belvenor.lightgame.bean.result.ResultLotteryOpenSingle

interface LotteryDetail {
    interface View {
        fun showLotteryImage(result: ResultLotteryImage.Data)
        fun showOpenSingleResult(result: ResultLotteryOpenSingle.Data)
        fun showOpenRemainResult(result: ResultLotteryOpenRemain.Data)
        fun showMessage(msg: String)
    }

    interface Presenter {
        fun getLotteryImage(id: Int)
        fun openSingleCard(token: String, id: Int, position: Int, isNewOpen: Boolean)
        fun openRemainCard(token: String, id: Int, isNewOpen: Boolean)
    }
}

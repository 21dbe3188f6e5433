/*
 * Fetches the scratch list with the stored token and parses the JSON body. On code 0 it passes the
 * data to the view and then starts a countdown to the loop's end time. Each second the timer
 * formats the remaining time as two-digit hours, minutes and seconds. When it finishes it requests
 * the list again, which starts a new countdown. This cycle repeats until onDestroy cancels it, and
 * only one timer is held at a time.
 */
package com.belvenor.lightgame.home.scratch

import android.os.CountDownTimer
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultScratchList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class ScratchListPresenter(private val mView:ScratchList.View):BasePresenter(),ScratchList.Presenter{

    private var countDownTimer: CountDownTimer? = null

    override fun getScratchList(token: String) {
        mView.showLoading()
        // The body is empty; the token alone identifies the user.
        val requestException = welfare().getScratchList(token, ParamsUtils.getEmptyBody())
        applySchedulers(requestException).subscribe(io.reactivex.functions.Consumer<ResponseBody> {
            val result = it.string()
            val resultEntity = JsonUtils.fromJson(result, ResultScratchList::class.java)
            // A non-zero code shows the server's message, while a network failure shows a fixed
            // string resource.
            if(resultEntity.code==0){
                mView.getScratchListSuccess(resultEntity.data)
                startCountdown(resultEntity.data.loop_info.loop_end_time,  resultEntity.data.loop_info.time_now)
            }else{
                mView.showToast(resultEntity.message)
            }
        } ,Consumer<Throwable>{
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    override fun startCountdown(endTime: String, nowTime: String) {
        // Both times come from the server response, so the length of the countdown does not depend
        // on the device clock.
        val second = JsonUtils.getSecondsBetween(endTime,nowTime)
        // Cancels the previous timer so that repeated refreshes do not leave several timers
        // ticking.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(second * 1000, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsTemp = millisUntilFinished / 1000
                if (secondsTemp <= 0) {
                    mView.refreshCountdown("00","00","00")
                } else {
                    // Example: 3725 seconds gives 3725/3600 = 1 hour, (125)/60 = 2 minutes and
                    // 3725%60 = 5 seconds, shown as 01:02:05.
                    val hTemp=(secondsTemp / 3600).toInt()
                    val hStr = if(hTemp<10){"0"+hTemp}else{hTemp.toString()}
                    val mTemp=((secondsTemp % 3600)/60).toInt()
                    val mStr = if(mTemp<10){"0"+mTemp}else{mTemp.toString()}
                    val gTemp=(secondsTemp% 60).toInt()
                    val gStr = if(gTemp<10){"0"+gTemp}else{""+gTemp}
                    mView.refreshCountdown(hStr,mStr,gStr)
                }
            }
            override fun onFinish() {
                // Reloading starts the next countdown, so the cycle continues without the view
                // asking for it.
                getScratchList(SharedPrefUtils.instance.getToken()!!)
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
    }

}

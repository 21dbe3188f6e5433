/*
 * Contract between the phone-code login screen and the presenter that sends its requests.
 */
package com.belvenor.lightgame.mine.switch_

interface Switch{
    interface View{
        fun loginSuccess()
        fun showToast(msg :String)
        fun getCodeSuccess()
    }
    interface Presenter{
        fun login(phone :String,code :String)
        fun getCode(token :String,phone :String)
    }
}

/*
 * Pairs each profile edit request with the view callback named for it. Failures come back as a
 * message through showToast.
 */
package com.belvenor.lightgame.mine.setting

interface SettingContract {
    interface SettingViewApi {
        fun onAvatarModified()
        fun onGenderModified()
        fun onNicknameModified()
        fun showToast(msg: String)
    }

    interface SettingPresenterApi {
        fun modifyAvatar(path: String, token: String)
        fun modifyNickname(token: String, nickname: String)
        fun modifyGender(token: String, gender: Int)
    }
}

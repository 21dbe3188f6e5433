/*
 * Edits the user's profile. Avatar, nickname and gender all end in one modifyUserInfo request
 * through modify, which parses the reply and runs the success block only when code is 0. Otherwise
 * it toasts the server message or a generic failure. The avatar has two steps before that:
 * uploadInit returns an upload address and a file URL for the file's extension, then the file is
 * sent there as a progress-tracking body. Each success updates the matching AppState field before
 * the view is called.
 */
package com.belvenor.lightgame.mine.setting

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultUploadInit
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.network.upload.ProgressObserver
import com.belvenor.lightgame.network.upload.ProgressRequestBody
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File

class SettingPresenter(private val mView: SettingContract.SettingViewApi) : BasePresenter(),
    SettingContract.SettingPresenterApi {

    /**
     * Asks for an upload address, sends the file there, then sets the uploaded file as avatar.
     */
    override fun modifyAvatar(path: String, token: String) {
        // The extension comes from the path alone. For example, "/sdcard/a.png" gives "png", and a
        // name with no dot gives an empty extension.
        val file = File(path)
        applySchedulers(mine().uploadInit(token, ParamsUtils.getUploadInitBody(file.extension))).subscribe({
            val init = JsonUtils.fromJson(it.string(), ResultUploadInit::class.java)
            if (init.code != 0) {
                mView.showToast(init.message)
                // Returning here ends the chain, so no upload is tried without an address.
                return@subscribe
            }
            val observer = object : ProgressObserver<Response<ResultContent>>() {
                // Progress is ignored. The same observer is passed into the request body and also
                // subscribes to the upload.
                override fun onProgress(percent: Int) {}
                override fun onResult(t: Response<ResultContent>) {
                    // file_url, not upload_url, is what gets saved as the avatar, and only after
                    // an HTTP success status.
                    if (t.isSuccessful) saveAvatar(token, init.data.file_url)
                    else mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
                }
                override fun onFailure(e: Throwable) {
                    mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
                }
            }
            applySchedulers(mine().upload(init.data.upload_url, ProgressRequestBody(file, observer))).subscribe(observer)
        }, { mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1)) })
    }

    private fun saveAvatar(token: String, url: String) {
        modify(mine().modifyUserInfo(token, ParamsUtils.getModifyAvatarBody(url))) {
            AppState.avatarUrl = url
            mView.onAvatarModified()
        }
    }

    override fun modifyNickname(token: String, nickname: String) {
        modify(mine().modifyUserInfo(token, ParamsUtils.getModifyNickNameBody(nickname))) {
            AppState.nickname = nickname
            mView.onNicknameModified()
        }
    }

    override fun modifyGender(token: String, gender: Int) {
        modify(mine().modifyUserInfo(token, ParamsUtils.getModifyGenderBody(gender))) {
            AppState.sex = gender
            mView.onGenderModified()
        }
    }

    /**
     * The success block runs only for code 0, so AppState changes only when the server accepted
     * the edit.
     */
    private fun modify(request: Observable<ResponseBody>, onSuccess: () -> Unit) {
        applySchedulers(request).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            if (result.code == 0) onSuccess() else mView.showToast(result.message)
        }, { mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1)) })
    }
}

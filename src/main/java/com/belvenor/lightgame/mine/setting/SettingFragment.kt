/*
 * Shows and edits the user's avatar, nickname and gender, and offers cache clearing, an about page
 * and account switching. All clicks go through one onClick. Nickname and gender changes come from
 * lazily created dialogs, and the avatar comes from a picker whose result returns through
 * onActivityResult. Each change is sent to SettingPresenter with the stored token. The
 * onAvatarModified, onGenderModified and onNicknameModified callbacks toast and re-read the
 * displayed values from AppState, as onResume also does.
 */
package com.belvenor.lightgame.mine.setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.mine.MineActivity
import app.util.ImageEngineProvider
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.view.dialog.GenderDialog
import com.belvenor.lightgame.view.dialog.NicknameDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.fragment_mine_setting.*

class SettingFragment : BaseFragment<SettingPresenter>(), View.OnClickListener, SettingContract.SettingViewApi {

    // Created on the first tap and reused afterwards, so later taps reopen the same dialog.
    private var nicknameDialog: NicknameDialog? = null
    private var genderDialog: GenderDialog? = null
    // Holds the chosen image file for the latest picker result. It is reset on each result before
    // choosing among the crop, compress and original paths.
    private var imagePath: String? = null

    override fun initPresenter(): SettingPresenter {
        return SettingPresenter(this)
    }

    override fun initView() {
        // The cache size label is filled once here and recalculated after clearing.
        tv_setting_clear.text = JsonUtils.getCacheSize()
        ll_setting_avatar.setOnClickListener(this)
        ll_setting_nickname.setOnClickListener(this)
        ll_setting_gender.setOnClickListener(this)
        ll_setting_clear.setOnClickListener(this)
        ll_setting_about.setOnClickListener(this)
        bt_setting_switch_account.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads AppState on every resume, so values changed while another screen was open show
        // when this one returns.
        refreshInfo()
    }

    private fun refreshInfo() {
        GlideUtils.showWithPlaceholderAndError(mActivity, AppState.avatarUrl, R.drawable.ic_default_avatar, iv_setting_avatar)
        tv_setting_nickname.text = AppState.nickname
        // Only sex 1 shows male; any other value, such as 0 or 2, shows female.
        if (AppState.sex == 1) {
            tv_setting_gender.setText(R.string.male)
        } else {
            tv_setting_gender.setText(R.string.female)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_setting_avatar -> {
                // 修改头像
                RxPermissions(mActivity).request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe {
                    // The result is true only when both storage and camera are granted; if either
                    // is refused, the picker does not open.
                    if (it) {
                        openImagePicker()
                    } else {
                        ToastUtils.show(R.string.please_grant_permission)
                    }
                }
            }
            R.id.ll_setting_nickname -> {
                // 修改昵称
                if (nicknameDialog == null) {
                    nicknameDialog = NicknameDialog(mActivity, object : NicknameDialog.OnClickConfirmListener {
                        override fun onConfirm(nickName: String) {
                            // The token is read when the user confirms, not when the dialog is
                            // built.
                            var token = SharedPrefUtils.instance.getToken()
                            presenter.modifyNickname(token!!, nickName)
                        }
                    })
                }
                nicknameDialog!!.show()
            }
            R.id.ll_setting_gender -> {
                // 修改性别
                if (genderDialog == null) {
                    genderDialog = GenderDialog(mActivity, object : GenderDialog.OnClickConfirmListener {
                        override fun onConfirm(gender: Int) {
                            var token = SharedPrefUtils.instance.getToken()
                            presenter.modifyGender(token!!, gender)
                        }
                    })
                }
                genderDialog!!.show()
            }
            R.id.ll_setting_clear -> {
                // 清除缓存
                JsonUtils.deleteDir(JsonUtils.getCacheDir())
                // Only the size recalculation is guarded; if it throws, the trace is printed and
                // the label keeps its old text.
                try {
                    tv_setting_clear.text = JsonUtils.getCacheSize()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.ll_setting_about -> {
                // 关于页面
                MineActivity.startAbout(mActivity)
            }
            R.id.bt_setting_switch_account -> MineActivity.startSwitchAccount(mActivity)
        }
    }

    // Opens the gallery in single-select mode with camera capture, a circular 1:1 crop and
    // compression. The result arrives in onActivityResult under request code 188.
    private fun openImagePicker() {
        //点击头像
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .isEnableCrop(true)
                //是否压缩
                .isCompress(true)
                .imageEngine(ImageEngineProvider.getImageEngine())
                .minimumCompressSize(100)
                //剪裁长度
                .cropImageWideHigh(960, 720)
                //比例
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .isDragFrame(true)
                .showCropFrame(false)//是否显示裁剪边框
                .showCropGrid(false)
                //设置为单选模式
                .selectionMode(PictureConfig.SINGLE)
                .forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles the picker's 188 code with an OK result; a cancelled pick leaves the avatar
        // untouched.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            var images: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            imagePath = null
            // Path priority is compressed over cropped over original. For example, a cropped and
            // compressed image uploads compressPath, while one with neither uses path.
            if (images[0].isCut) {
                imagePath = images[0].cutPath
            }
            //压缩后的结果地址
            if (images[0].isCompressed) {
                imagePath = images[0].compressPath
            }
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = images[0].path
            }
            var token = SharedPrefUtils.instance.getToken()
            // Sends the chosen file path with the current token; non-OK results never reach this
            // call.
            presenter.modifyAvatar(imagePath!!, token!!)
        }
    }

    // The success callbacks share one pattern: a toast, then refreshInfo, so the rows reflect
    // AppState.
    override fun onAvatarModified() {
        ToastUtils.showCompleteToast(R.string.modify_success)
        refreshInfo()
    }

    override fun onGenderModified() {
        ToastUtils.showCompleteToast(R.string.modify_success)
        refreshInfo()
    }

    override fun onNicknameModified() {
        ToastUtils.showCompleteToast(R.string.modify_success)
        refreshInfo()
    }

    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_setting
    }
}

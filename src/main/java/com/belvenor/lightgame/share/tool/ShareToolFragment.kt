/*
 * Shows a share card with a QR code and invite code, lets the user send a snapshot of that card to
 * a social platform or save it to the gallery, and reports successful shares to the server. When
 * the view is set up, it registers with EventBus and asks the presenter for share info. Both
 * presenter callbacks end in refreshView, which draws the QR code and invite code onto the card.
 * Each share or save renders the card layout to a bitmap through getShareBitmap. A share success,
 * from the share SDK listener or from a WeChat success event, calls presenter.shareReceive with
 * the type and target id that onCreate read from the fragment arguments.
 */
package com.belvenor.lightgame.share.tool

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.MessageEvent
import com.belvenor.lightgame.bean.result.ResultShareInfo
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.config.Privacy
import com.belvenor.lightgame.utils.ImgUtils
import com.belvenor.lightgame.utils.ShareUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yzq.zxinglibrary.encode.CodeCreator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 分享样式
 */
class ShareToolFragment : BaseFragment<ShareToolPresenter>(), View.OnClickListener,ShareTool.View {
    /**
     * QR image built in refreshView; recycled in onDestroyView.
     */
    private var codeBitmap: Bitmap?=null
    /**
     * Holds the most recent card snapshot from getShareBitmap; recycled in onDestroyView.
     */
    private var shareBitmap: Bitmap?=null
    private var targetId:Int = 0
    /**
     * Replaced by the server download URL on success and kept as this default when the info
     * request fails, so refreshView always has a value to test.
     */
    private var inviteUrl= "https://ad.share.example/invite.html"
    /**
     * Sent as the type of shareReceive; holds TYPE_COMMON until onCreate reads the arguments.
     */
    private var shareType= TYPE_COMMON
    override fun initPresenter(): ShareToolPresenter =ShareToolPresenter(this)

    override fun setLayoutId(): Int =R.layout.fragment_share_tool

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments bundle must be set, as newInstance does; a missing key falls back to
        // TYPE_COMMON and to target id 0.
        shareType=arguments!!.getInt(SHARE_TYPE, TYPE_COMMON)
        targetId=arguments!!.getInt(SHARE_TARGET_ID,  0)
    }

    override fun initView() {
        // Registered here and unregistered in onDestroyView, so onMessageEvent only fires while
        // the view exists.
        EventBus.getDefault().register(this)
        // A stored token is required here; the answer arrives later through getShareInfoSuccess or
        // getShareInfoFail, and both of them draw the QR code.
        presenter.getShareInfo(SharedPrefUtils.getInstance().getToken()!!)

        requireView().findViewById<ImageView>(R.id.iv_share_tool_wechat_friend).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_share_tool_wechat_circle).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_share_tool_qq_friend).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_share_tool_qq_zone).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_share_tool_save_image).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_share_tool_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The four platform icons all take the same path: snapshot the card, hand it to
        // ShareUtils, and wait for mShareListener.
        when (v!!.id) {
            R.id.iv_share_tool_wechat_friend -> {
                //微信好友
                shareWithPlatform(SHARE_MEDIA.WEIXIN)
            }
            R.id.iv_share_tool_wechat_circle -> {
                //微信朋友圈
                shareWithPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            R.id.iv_share_tool_qq_friend -> {
                //qq好友
                shareWithPlatform(SHARE_MEDIA.QQ)
            }
            R.id.iv_share_tool_qq_zone -> {
                //qq空间
                shareWithPlatform(SHARE_MEDIA.QZONE)
            }
            R.id.iv_share_tool_save_image -> {
                //保存图片
                val bitmap = getShareBitmap()
                // Saves a fresh snapshot of the card; the success toast shows only when ImgUtils
                // reports true, and nothing is shown otherwise.
                if(ImgUtils.saveImageToGallery(bitmap!!)){
                    ToastUtils.showCompleteToast(R.string.save_picture_success_tips)
                }
            }
            R.id.tv_share_tool_cancel -> {
                //取消
                mActivity.finish()
            }
        }
    }

    /**
     * Outcome callbacks for platform shares; only a reported success reaches the server, while
     * errors and cancels just show a toast.
     */
    private val mShareListener: UMShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
        }

        // Reads the token again at the moment of success and sends the type and target id captured
        // in onCreate.
        override fun onResult(platform: SHARE_MEDIA) {
            //分享成功回调
            presenter.shareReceive(SharedPrefUtils.getInstance().getToken()!!, shareType, targetId)
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            //分享失败回调
            ToastUtils.show(R.string.share_fail)
            t.printStackTrace()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            //分享取消回调
            ToastUtils.show(R.string.share_cancel)
        }
    }

    /**
     * Privacy.EVENT_SHARE_WECHAT_SUCCESS is sent through the same success path, so a WeChat share also triggers
     * shareReceive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        //微信分享结果
        if (event.event == Privacy.EVENT_SHARE_WECHAT_SUCCESS) {
            // Only this event value is acted on; any other MessageEvent is ignored.
            mShareListener.onResult(SHARE_MEDIA.WEIXIN)
        }
    }

    private fun shareWithPlatform(platform: SHARE_MEDIA) {
        val bitmap = getShareBitmap()
        // The listener is passed along so the platform result comes back to mShareListener.
        ShareUtils.share(mActivity, bitmap, mShareListener, platform)
    }

    private fun refreshView() {
        val inviteStr:String
        // Example: a successful response with an empty app_download_url leaves inviteUrl empty, so
        // the fixed download address below is encoded instead.
        if(!TextUtils.isEmpty(inviteUrl)){
            inviteStr= inviteUrl
        }else{
            inviteStr= "https://download.share.example/app.apk"
        }
        //生成二维码
        codeBitmap = CodeCreator.createQRCode(inviteStr, 300,
        300, null)
        // Shows the 300 by 300 QR bitmap just built from inviteStr, then the invite code from
        // AppState, which getShareInfoSuccess sets before calling here.
        requireView().findViewById<ImageView>(R.id.iv_share_view_invite_code).setImageBitmap(codeBitmap)
        //邀请码
        requireView().findViewById<TextView>(R.id.tv_share_view_invite_code).text = AppState.inviteCode

    }

    private fun getShareBitmap():Bitmap?{
        // Clears any earlier capture so the drawing cache is rebuilt from the card's current
        // content, including the QR code and invite code.
        requireView().findViewById<RelativeLayout>(R.id.ll_share_view).destroyDrawingCache()
        requireView().findViewById<RelativeLayout>(R.id.ll_share_view).setDrawingCacheEnabled(true)

        shareBitmap = requireView().findViewById<RelativeLayout>(R.id.ll_share_view).getDrawingCache()
        // The cache is read and run through Bitmap.createBitmap while caching is still enabled,
        // because disabling it on the next line discards the view's cached bitmap.
        shareBitmap = Bitmap.createBitmap(shareBitmap!!)
        requireView().findViewById<RelativeLayout>(R.id.ll_share_view).setDrawingCacheEnabled(false)
        return shareBitmap
    }

    companion object {
        const val SHARE_TYPE="SHARE_TYPE"
        const val SHARE_TARGET_ID ="SHARE_TARGET_ID"
        const val TYPE_COMMON =1
        const val TYPE_WITHDRAW =2

        /**
         * onCreate requires the arguments bundle built here, so callers should create the fragment
         * through this method.
         */
        fun newInstance(type:Int, id:Int): ShareToolFragment {
            val fragment = ShareToolFragment()
            val bundle = Bundle()
            bundle.putInt(SHARE_TYPE, type)
            bundle.putInt(SHARE_TARGET_ID, id)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun getShareInfoSuccess(info: ResultShareInfo.Data) {
        // Both values are stored before refreshView runs, because it reads inviteUrl and
        // AppState.inviteCode.
        inviteUrl= info.app_download_url
        AppState.inviteCode = info.invite_code
        refreshView()
    }

    override fun shareReceiveSuccess() {
        ToastUtils.showCompleteToast(R.string.share_and_receive_success)
    }

    override fun getShareInfoFail() {
        // Still draws the card, using the default inviteUrl and whatever AppState.inviteCode
        // already holds.
        refreshView()
    }

    override fun showToast(msg:String) {
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering matches the register in initView; the bitmaps are recycled once the layout
        // showing them is gone.
        EventBus.getDefault().unregister(this)
        codeBitmap?.recycle()
        shareBitmap?.recycle()
    }
}

/*
 * Fetches invite data from the server and turns it into an off-screen share card: a QR code for
 * the invite URL plus the invite code. share(activity) stores the activity and starts the request,
 * which runs on the IO scheduler and delivers its result on the main thread. On a zero result
 * code, ShareInfoConsumer writes the download URL into inviteUrl and the invite code into
 * AppState. Both consumers then call startUmengShare and drop the activity. The direct share
 * overload sends an already built bitmap, and shareListener reports the outcome with toasts.
 */
package com.belvenor.lightgame.utils

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belvenor.lightgame.R
import com.belvenor.lightgame.net.ApiClient
import com.belvenor.lightgame.bean.result.ResultShareInfo
import com.belvenor.lightgame.config.AppState
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yzq.zxinglibrary.encode.CodeCreator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

object ShareUtils {
    /**
     * Overwritten only by a successful share-info response, and read by getShareBitmap as the QR
     * content; an empty value falls back to the fixed download URL there.
     */
    private var inviteUrl = "https://ad.share.example/1007/8307824r6a98.html"
    /**
     * Set by getShareBitmap and recycled by shareListener on success, but not nulled, so
     * getShareBitmap must run again before these bitmaps are reused.
     */
    private var shareBitmap: Bitmap? = null
    private var codeBitmap: Bitmap? = null
    /**
     * Held from share(mActivity) until either consumer runs, then set back to null.
     */
    private var activity: AppCompatActivity? = null

    /** Share platforms need no setup: no share is started (startUmengShare is empty). */
    fun init() {}

    /** Shares a ready card to one platform; the listener hears how it went. */
    fun share(mActivity: AppCompatActivity, bitmap: Bitmap?, listener: UMShareListener, platform: SHARE_MEDIA) {
        ShareAction(mActivity).setPlatform(platform).withMedia(UMImage(mActivity, bitmap)).setCallback(listener).share()
    }

    /**
     * Returns at once; everything after this happens asynchronously in the consumers.
     */
    fun share(mActivity: AppCompatActivity) {
        activity = mActivity
        getShareInfo()
    }

    private fun getShareInfo() {
        // The network call runs on Schedulers.io(), and observeOn moves the consumers to the main
        // thread so they can write AppState and show UI.
        ApiClient.Instance.getInstance().shareService()
            .getShareInfo(SharedPrefUtils.getInstance().getToken()!!, ParamsUtils.getEmptyBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShareInfoConsumer, ErrorConsumer)
    }

    // Renders the share card with the invite QR code and invite code into a bitmap.
    private fun getShareBitmap(): Bitmap? {
        val inflater =
            JsonUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the view has no size until it is measured and laid out by
        // hand below.
        val layout = inflater.inflate(R.layout.view_share, null)
        val llShare = layout.findViewById<RelativeLayout>(R.id.ll_qr_code)
        val imgQrCode = layout.findViewById<ImageView>(R.id.img_qr_code)
        val tvCode = layout.findViewById<TextView>(R.id.txt_invite_code)
        // Encodes a square 80 by 80 QR code.
        codeBitmap = CodeCreator.createQRCode(
            if (TextUtils.isEmpty(inviteUrl)) "https://d234.download.example/LightGame/LightGameBox.apk" else inviteUrl,
            80,
            80,
            null
        )
        imgQrCode.setImageBitmap(codeBitmap)
        tvCode.text = AppState.inviteCode
        // UNSPECIFIED lets the card take its own preferred size, and layout at 0,0 gives it
        // bounds; without both, the detached view is zero-sized and draws nothing.
        llShare.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        llShare.layout(0, 0, llShare.measuredWidth, llShare.measuredHeight)
        llShare.buildDrawingCache()
        llShare.destroyDrawingCache()
        // The cache is read only while enabled, and createBitmap is called on it before caching is
        // turned off again.
        llShare.isDrawingCacheEnabled = true
        shareBitmap = llShare.drawingCache
        shareBitmap = Bitmap.createBitmap(shareBitmap!!)
        llShare.isDrawingCacheEnabled = false
        return shareBitmap
    }

    // Intentionally empty: no share action is started.
    private fun startUmengShare() {}

    private val shareListener: UMShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {}
        // Recycles both bitmaps only on success; error and cancel leave them alive.
        override fun onResult(platform: SHARE_MEDIA) {
            ToastUtils.showCompleteToast(R.string.share_success)
            if (codeBitmap != null) {
                codeBitmap!!.recycle()
            }
            if (shareBitmap != null) {
                shareBitmap!!.recycle()
            }
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtils.show(R.string.share_fail)
            t.printStackTrace()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            ToastUtils.show(R.string.share_cancel)
        }
    }

    private object ShareInfoConsumer : Consumer<ResponseBody> {
        override fun accept(responseBody: ResponseBody) {
            // Reads the whole body as text; it can be consumed only once.
            val resultStr = responseBody.string()
            val resultShareInfo = JsonUtils.fromJson(resultStr, ResultShareInfo::class.java)
            // On a non-zero code, inviteUrl and the invite code keep their previous values, but
            // the share step still runs.
            if (resultShareInfo.code == 0) {
                inviteUrl = resultShareInfo.data.app_download_url
                AppState.inviteCode = resultShareInfo.data.invite_code
                startUmengShare()
            } else {
                startUmengShare()
            }
            activity = null
        }
    }

    /**
     * Reached on a request failure; the invite values stay unchanged.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            startUmengShare()
            activity = null
        }
    }
}

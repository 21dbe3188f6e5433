/*
 * Wraps Glide image loading into an ImageView behind one-line helpers that differ in which
 * RequestOptions they set (placeholder, error, priority) and in which lifecycle owner the request
 * belongs to. Each helper builds fresh options, passes them through
 * Glide.with(owner).load(model).apply(options).into(iv), and returns without waiting, so the image
 * arrives asynchronously. Helpers without an owner parameter bind to JsonUtils.getContext(), while
 * the showWithPlaceholderAndError overloads take a Fragment, Activity or Context and print any
 * exception instead of throwing it.
 */
package com.belvenor.lightgame.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions

object GlideUtils {

    fun setPlaceholder(url: String, placeholder: Int, iv: ImageView) {
        val requestOptions = RequestOptions()
        // The returned options are discarded, so this step relies on Glide's RequestOptions
        // setters changing the receiver itself, which lets requestOptions carry the placeholder
        // into apply below.
        requestOptions.placeholder(placeholder)
        // The request is bound to JsonUtils.getContext(), not to the ImageView's Activity or
        // Fragment.
        Glide.with(JsonUtils.getContext()).load(url).apply(requestOptions).into(iv)
    }

    /**
     * 加载图片：加载中显示placeholder，加载失败显示error指定图片
     * @param url 图片地址
     * @param placeholder 加载中显示的图片
     * @param error 网络错误占位图
     * @param iv 图片控件
     */
    fun setPlaceholderAndError(url: String, placeholder: Int, error: Int, iv: ImageView) {
        val requestOptions = RequestOptions()
        requestOptions.placeholder(placeholder)
        requestOptions.error(error)
        Glide.with(JsonUtils.getContext()).load(url).apply(requestOptions).into(iv)
    }

    /**
     * 给图片控件设置网络错误占位图
     * @param url 图片地址
     * @param error 网络错误占位图
     * @param iv 图片控件
     */
    fun setError(url: String, error: Int, iv: ImageView) {
        val requestOptions = RequestOptions()
        requestOptions.error(error)
        Glide.with(JsonUtils.getContext()).load(url).apply(requestOptions).into(iv)
    }

    /**
     * 给图片控件设置图片
     * @param activity activity
     * @param url 图片地址
     * @param iv 图片控件
     */
    fun setImg(activity: Activity, url: String?, iv: ImageView) {
        Glide.with(activity).load(url).into(iv)
    }

    /**
     * Int overload: the model is a drawable resource id, not a URL, and the request follows the
     * Activity's lifecycle.
     */
    fun setImg(activity: Activity, url: Int, iv: ImageView) {
        Glide.with(activity).load(url).into(iv)
    }

    /**
     * Only the priority is set, which orders this request against others Glide has queued; no
     * placeholder or error image is configured.
     */
    fun setPriority(url: String?, iv: ImageView, priority: Priority) {
        val requestOptions: RequestOptions = RequestOptions()
        requestOptions.priority(priority)
        Glide.with(JsonUtils.getContext()).load(url).apply(requestOptions).into(iv)
    }

    /**
     * 加载图片，加载中和加载失败都显示resId
     */
    fun showWithPlaceholderAndError(fragment: Fragment, url: String?, resId: Int, iv: ImageView) {
        // Placeholder and error share resId, so the view shows the same image while loading and on
        // failure; a null url also ends on that error image.
        try {
            val options = RequestOptions()
                    .placeholder(resId)
                    .error(resId)
            Glide.with(fragment)
                    .load(url)
                    .apply(options)
                    .into(iv)
        } catch (e: Exception) {
            // Any exception from Glide.with or from starting the request is printed and swallowed,
            // so callers never see a failure.
            e.printStackTrace()
        }
    }

    /**
     * 加载图片，加载中和加载失败都显示resId
     */
    fun showWithPlaceholderAndError(activity: Activity, url: String?, resId: Int, iv: ImageView) {
        try {
            val options = RequestOptions()
                    .placeholder(resId)
                    .error(resId)
            Glide.with(activity)
                    .load(url)
                    .apply(options)
                    .into(iv)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载图片，加载中和加载失败都显示resId
     */
    fun showWithPlaceholderAndError(context: Context, url: Any?, resId: Int, iv: ImageView) {
        try {
            val options = RequestOptions()
                    .placeholder(resId)
                    .error(resId)
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(iv)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载图片
     */
    fun showWithPlaceholderAndError(context: Context, url: Any?, placeholderResId: Int, errorResId: Int, iv: ImageView) {
        try {
            val options = RequestOptions()
                    .placeholder(placeholderResId)
                    .error(errorResId)
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(iv)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

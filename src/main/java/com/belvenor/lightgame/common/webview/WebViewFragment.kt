/*
 * Shows a web page in a WebView, with an optional toolbar, a pull-to-refresh wrapper and a back
 * button that closes the host activity. newInstance stores the arguments, onCreate reads them into
 * fields, and initView configures the view, appends a type=app parameter and loads the URL. The
 * WebViewClient stops the refresh spinner after each load and passes the app name and version into
 * the page's setVersion function. It also sends a login scheme URL and weixin or alipay payment
 * URLs to other apps instead of loading them. The back key steps through page history before it
 * reaches the host.
 */
package com.belvenor.lightgame.common.webview

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.LogUtils

/**
 * 加载html页面，拦截登录和支付的跳转
 */
class WebViewFragment : BaseFragment<WebViewPresenter>(), com.belvenor.lightgame.common.webview.WebView.View {

    companion object {
        const val KEY_URL = "KEY_URL"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_TOOLBAR_SHOW = "KEY_TOOLBAR_SHOW"
        /**
         * Prefix for a javascript: call; setVersionToJs appends a quoted argument list to it.
         */
        const val SET_VERSION = "javascript:setVersion"
        fun newInstance(url: String, title: String, isShow: Boolean): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString(KEY_URL, url)
            args.putString(KEY_TITLE, title)
            args.putBoolean(KEY_TOOLBAR_SHOW, isShow)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_webview
    }

    override fun initPresenter() = WebViewPresenter(this)

    /**
     * These defaults are replaced in onCreate from the arguments set by newInstance.
     */
    private var showToolBar = false
    private var url = ""
    private var title = ""
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The !! calls require the fragment to have been built with newInstance; otherwise they
        // throw.
        url = arguments!!.getString(KEY_URL)!!
        title = arguments!!.getString(KEY_TITLE)!!
        showToolBar = arguments!!.getBoolean(KEY_TOOLBAR_SHOW)

    }

    override fun initView() {


        if (showToolBar) {
            requireView().findViewById<RelativeLayout>(R.id.rl_toolbar).visibility = View.VISIBLE
        } else{
            requireView().findViewById<RelativeLayout>(R.id.rl_toolbar).visibility = View.GONE
        }
        // An empty title leaves the layout's own toolbar text in place.
        if (!TextUtils.isEmpty(title)){
            requireView().findViewById<TextView>(R.id.tv_toolbar_title).text = title
        }

        requireView().findViewById<ImageView>(R.id.iv_toolbar_back).setOnClickListener {
            mActivity.finish()

        }
        if (!TextUtils.isEmpty(url)) {
            url += if (url.contains("?")) "&type=app" else "?type=app"

        }
        // The spinner shows from the start and is cleared in onPageFinished; pulling down reloads
        // the current page.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_webView).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_webView).setOnRefreshListener {
            requireView().findViewById<WebView>(R.id.webView).reload()
        }
        requireView().findViewById<WebView>(R.id.webView).isHorizontalScrollBarEnabled = false
        requireView().findViewById<WebView>(R.id.webView).isVerticalScrollBarEnabled = false
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webView).settings.blockNetworkImage = false
        // Mixed content mode needs API 21; compatibility mode lets a secure page load some
        // insecure resources.
        if (Build.VERSION.SDK_INT >= 21) {
            requireView().findViewById<WebView>(R.id.webView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The null checks skip the update once the fragment's view is gone, since
                // requireView would throw then.
                if (this@WebViewFragment.view?.findViewById<SwipeRefreshLayout>(R.id.srl_webView) != null) {
                    if (this@WebViewFragment.view?.findViewById<WebView>(R.id.webView) != null) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_webView).isRefreshing = false
                        setVersionToJs()
                    }
                }


            }

            // Returning true stops the WebView from loading the URL itself; any other URL falls
            // through to default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.i("url: $url")
                try {
                    if (url!!.startsWith("wtloginmqq://ptlogin/qlogin")) {
                        // Replaces every occurrence of schemacallback with s before passing the
                        // URL to another app.
                        val callbackUrl = url.replace("schemacallback", "s")
                        LogUtils.i(callbackUrl)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl))
                        mActivity.startActivity(intent)
                        return true
                    } else if (url.startsWith("weixin://wap/pay?") || url.startsWith(
                            "alipays:") || url.startsWith("alipay")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        mActivity.startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

        }

        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    /**
     * Loads another URL into the existing WebView and does nothing while the view is not created.
     */
    fun loadUrl(url: String) {
        if (view?.findViewById<WebView>(R.id.webView) != null) {
            requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
        }
    }

    private fun setVersionToJs() {
        // The app name and versionName are joined with no separator: name Game and version 1.2
        // give ("Game1.2"), so the script becomes javascript:setVersion("Game1.2").
        val version = "(\"" + JsonUtils.CommonUtilsHelper.getAppString(R.string.app_name) + JsonUtils.CommonUtilsHelper.getPackageInfo()!!.versionName + "\")"
        // evaluateJavascript exists from API 19; older versions run the same script through
        // loadUrl with the javascript: scheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //4.4以上可以直接回调
            requireView().findViewById<WebView>(R.id.webView).evaluateJavascript(SET_VERSION + version, null)
        } else {
            requireView().findViewById<WebView>(R.id.webView).loadUrl(SET_VERSION + version)
        }
    }

    /**
     * Returning true consumes the back key after going back one page; false leaves the key to the
     * host.
     */
    override fun onKeyDownChild(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode && requireView().findViewById<WebView>(R.id.webView).canGoBack()) {
            requireView().findViewById<WebView>(R.id.webView).goBack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }
}

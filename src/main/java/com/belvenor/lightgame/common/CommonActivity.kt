/*
 * Hosts one fragment in a shared layout and picks which fragment from an integer flag carried in
 * the launching intent. The companion builds that intent, and onCreate reads the flag back to
 * create the fragment. Only the WEBVIEW value creates a fragment at present, passing the URL,
 * title and toolbar visibility on to WebViewFragment. The fragment it shows is kept so that
 * activity results can be forwarded to it.
 */
package com.belvenor.lightgame.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseActivity
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.common.webview.WebViewFragment
import com.belvenor.lightgame.utils.FragmentNavigator
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 通用样式的Activity，具体内容添加到fragment中
 */
class CommonActivity : BaseActivity() {

    companion object {
        const val FLAG = "CommonActivity_Flag"
        const val WEBVIEW = 1

        /**
         * Stores the values under WebViewFragment's own keys, so initFragment can read them back
         * under the same names.
         */
        fun launcherWebView(activity: Activity, url: String, title: String, isShow: Boolean) {
            val intent = Intent(activity, CommonActivity::class.java)
            intent.putExtra(FLAG, WEBVIEW)
            intent.putExtra(WebViewFragment.KEY_URL, url)
            intent.putExtra(WebViewFragment.KEY_TITLE, title)
            intent.putExtra(WebViewFragment.KEY_TOOLBAR_SHOW, isShow)
            JsonUtils.CommonUtilsHelper.startIntent(activity, intent)
        }

        private fun launcher(activity: Activity, flag: Int) {
            val intent = Intent(activity, CommonActivity::class.java)
            intent.putExtra(FLAG, flag)
            JsonUtils.CommonUtilsHelper.startIntent(activity, intent)
        }

    }


    private lateinit var fragment: BaseFragment<*>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        initFragment()
    }

    private fun initFragment() {
        // A missing flag defaults to 1, which equals WEBVIEW, so an intent without the flag still
        // tries to open a web page.
        val flag = intent.getIntExtra(FLAG, 1)
        if (flag == WEBVIEW) {
            // Both URL and title extras must be present; the !! throws if either is absent, so
            // launchers should go through launcherWebView.
            val url = intent.getStringExtra(WebViewFragment.KEY_URL)!!
            val title = intent.getStringExtra(WebViewFragment.KEY_TITLE)!!
            val showToolBar = intent.getBooleanExtra(WebViewFragment.KEY_TOOLBAR_SHOW,false)
            showFragment(WebViewFragment.newInstance(url, title, showToolBar))
        }
    }

    /**
     * Keeping the reference here lets onActivityResult forward results to the shown fragment.
     */
    private fun showFragment(fragment: BaseFragment<*>) {
        this.fragment = fragment
        FragmentNavigator.replace(supportFragmentManager, fragment, R.id.frameLayout)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to the hosted fragment after the activity's own handling.
        fragment.onActivityResult(
            requestCode, resultCode, data

        )
    }
}

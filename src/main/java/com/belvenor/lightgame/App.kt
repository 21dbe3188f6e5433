/*
 * App's Application subclass: in onCreate it first lets LitePalApplication run its own setup, then
 * sets up the app's utility singletons before any activity starts, and last installs a global
 * RxJava error handler. JsonUtils is set up first, and Privacy.AUTHORITY reads
 * JsonUtils.getContext() when Privacy is first loaded.
 */
package com.belvenor.lightgame

import com.belvenor.lightgame.utils.ActivityStack
import com.belvenor.lightgame.utils.AnalyticsTracker
import com.belvenor.lightgame.utils.DBoxUtils
import com.belvenor.lightgame.utils.DdzSdkUtils
import com.belvenor.lightgame.utils.JLibraryUtils
import com.belvenor.lightgame.utils.JqBoxUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.LetoUtils
import com.belvenor.lightgame.utils.LogUtils
import com.belvenor.lightgame.utils.ShareUtils
import com.belvenor.lightgame.utils.UmengInitializer
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.utils.XwSdkUtils
import com.belvenor.lightgame.utils.YwSdkUtils

import io.reactivex.plugins.RxJavaPlugins

import org.litepal.LitePalApplication

class App : LitePalApplication() {

    override fun onCreate() {
        super.onCreate()
        JsonUtils.init(applicationContext)
        JLibraryUtils.init(this)
        JqBoxUtils.init(applicationContext)
        DBoxUtils.init(applicationContext)
        VideoAdManager.init(applicationContext)
        LetoUtils.init(applicationContext)
        YwSdkUtils.init(this)
        XwSdkUtils.init(this)
        DdzSdkUtils.init(this)
        // ActivityStack gets the Application itself rather than applicationContext, as do most of
        // the SDK helpers here.
        ActivityStack.init(this)
        UmengInitializer.init(this)
        AnalyticsTracker.initAnalytics(this)
        ShareUtils.init()
        // Log undeliverable RxJava errors instead of crashing
        RxJavaPlugins.setErrorHandler {
            // The handler only logs, so the error is consumed; errors raised by the init calls
            // above happen before this handler is set.
            it.printStackTrace()
            LogUtils.e(it.toString())
        }
    }
}

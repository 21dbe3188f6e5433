/*
 * Provides the shared lifecycle for the app's fragments. onAttach stores the host activity,
 * onCreateView inflates the subclass layout and builds its presenter, and onViewCreated then runs
 * initView. Subclasses fill in the three abstract hooks, which are called in that order. Resume
 * and pause report page start and end to AnalyticsTracker, and the status bar is set up from the
 * isTransparent and isKeyboardEnable flags.
 */
package com.belvenor.lightgame.base

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionFragment
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.AnalyticsTracker

abstract class BaseFragment<T : Any> : ImmersionFragment() {

    protected lateinit var mActivity: AppCompatActivity
    protected lateinit var presenter: T
    protected var isKeyboardEnable = false
    protected var isTransparent = false
    protected var immersionBar: ImmersionBar? = null
    protected var mIsViewCreated = false
    protected var isNeedImmersionBar = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        mActivity = context as AppCompatActivity
    }

    /**
     * Reading mActivity before onAttach throws, so callers can use this check first.
     */
    fun isActivityInitialized(): Boolean = ::mActivity.isInitialized

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(setLayoutId(), null)
        // The presenter is built here, before onViewCreated, so initView can already use it.
        presenter = initPresenter()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // This flag turns true only after initView has returned.
        mIsViewCreated = true
    }

    protected abstract fun setLayoutId(): Int

    protected abstract fun initPresenter(): T

    protected abstract fun initView()

    override fun onResume() {
        super.onResume()
        // Both calls use the concrete subclass's class name, so onPause closes the same page that
        // onResume opened.
        AnalyticsTracker.startPage(javaClass.name)
    }

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.endPage(javaClass.name)
    }

    override fun initImmersionBar() {
        if (isNeedImmersionBar) {
            // The bar is built once and then reused each time initImmersionBar runs.
            if (immersionBar == null) {
                immersionBar = ImmersionBar.with(this)
            }

            // White status bar unless the fragment asks for a transparent one
            if (!isTransparent) {
                immersionBar!!.i(true)
                        .a(R.color.common_color_White)
                        .d(true, 0.2f)
                        .c(R.color.common_color_F9)
                        .e(true, 1.0f)
                        .m(isKeyboardEnable)
                        .a()
            } else {
                immersionBar!!.i(false)
                        .u()
                        .f(false)
                        .c(R.color.common_color_F9)
                        .e(true, 1.0f)
                        .m(isKeyboardEnable)
                        .a()
            }
        }
    }

    fun fragmentBack() {
        val fragmentCount = mActivity.supportFragmentManager.backStackEntryCount
        // With 2 entries one is popped, and with 1 or 0 the activity finishes, so the last entry
        // is never popped here.
        if (fragmentCount > 1) {
            mActivity.supportFragmentManager.popBackStack()
        } else {
            mActivity.finish()
        }
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    open fun onKeyDownChild(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    open fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}

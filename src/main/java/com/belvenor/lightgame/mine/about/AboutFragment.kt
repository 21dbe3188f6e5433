/*
 * Shows the app's version name in a formatted label and opens the agreement page in a web view
 * when the agreement label is tapped. It makes no server calls, so a plain BasePresenter is
 * supplied.
 */
package com.belvenor.lightgame.mine.about

import android.graphics.Paint
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.common.CommonActivity
import com.belvenor.lightgame.utils.JsonUtils
import kotlinx.android.synthetic.main.fragment_mine_about.*

class AboutFragment : BaseFragment<BasePresenter>() {
    override fun initView() {
        val pi = JsonUtils.getPackageInfo()
        tv_about_version.text = String.format(JsonUtils.getFormat(R.string.version_format,pi!!.versionName))
        tv_about_agreement.setOnClickListener {
            CommonActivity.launcherWebView(mActivity, JsonUtils.getString(R.string.agreement_url),JsonUtils.getString(R.string.agreement_title),true)
        }
        // Setting the flags to the underline flag alone makes the agreement label look like a
        // link.
        tv_about_agreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_about
    }
    override fun initPresenter(): BasePresenter {
        return BasePresenter()
    }
}

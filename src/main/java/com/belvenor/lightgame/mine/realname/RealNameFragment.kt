/*
 * Collects a real name and ID number, hands them with the stored token to RealNamePresenter, and
 * reacts to its callbacks by toasting, and on success closing the hosting activity.
 */
package com.belvenor.lightgame.mine.realname

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import kotlinx.android.synthetic.main.fragment_mine_real_name.*

class RealNameFragment : BaseFragment<RealNamePresenter>(), RealNameContract.RealNameViewApi {
    override fun initPresenter(): RealNamePresenter {
        return RealNamePresenter(this)
    }

    override fun initView() {
        bt_submit.setOnClickListener {
            // Trimming turns whitespace-only input into an empty string, so the presenter's empty
            // check rejects it before any request.
            var realName = edt_real_name.text.toString().trim()
            var idNum = edt_id_num.text.toString().trim()
            presenter.submitRealName(SharedPrefUtils.instance.getToken()!!, realName, idNum)
        }
    }

    /**
     * 实名认证成功
     */
    override fun showCertificationSuccess() {
        ToastUtils.showCompleteToast(R.string.certification_success)
        // Finishing the activity ends the screen once certification succeeds.
        mActivity.finish()
    }

    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_real_name
    }
}

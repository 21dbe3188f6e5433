/*
 * Shows the user's medal, experience total, level grid and experience rules, and lets
 * pull-to-refresh reload them. initView wires both lists to adapters and asks the presenter for
 * data using the stored token. The presenter then calls showLoading, followed by either
 * getLevelInfoSuccess or showToast, and both of those stop the refresh spinner.
 */
package com.belvenor.lightgame.mine.achievement

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import kotlinx.android.synthetic.main.fragment_mine_achievement.*

class AchievementFragment : BaseFragment<AchievementPresenter>(),Achievement.View{
    // Each list is handed to its adapter once and afterwards only changed in place, so the adapter
    // keeps seeing the current rows.
    private var levelList: ArrayList<ResultAchievementInfo.Data.Level> = ArrayList()
    private var rulesList: ArrayList<ResultAchievementInfo.Data.ExpRule> = ArrayList()
    private lateinit var levelAdapter:LevelAdapter
    private lateinit var rulesAdapter:RulesAdapter
    override fun initView() {
        srl_achievement.setOnRefreshListener {
            presenter.getLevelInfo(SharedPrefUtils.getInstance().getToken()!!)
        }
        // Levels are laid out seven to a row.
        rv_achievement_level.layoutManager = GridLayoutManager(mActivity,7)
        rv_achievement_level.isNestedScrollingEnabled = false
        levelAdapter = LevelAdapter(levelList)
        levelAdapter.bindToRecyclerView(rv_achievement_level)

        rv_achievement_rule.layoutManager = LinearLayoutManager(mActivity)
        rv_achievement_rule.isNestedScrollingEnabled = false
        rulesAdapter = RulesAdapter(rulesList)
        rulesAdapter.bindToRecyclerView(rv_achievement_rule)

        // The first load uses the same stored token as a refresh, and getToken must not return
        // null here.
        presenter.getLevelInfo(SharedPrefUtils.getInstance().getToken()!!)

    }

    override fun getLevelInfoSuccess(info: ResultAchievementInfo.Data) {
        srl_achievement.isRefreshing = false
        iv_achievement_medal.setImageResource(JsonUtils.getMedalResId(info.user_level.icon_type))
        tv_achievement_current_experience.text = String.format(JsonUtils.getString(R.string.current_experience_format),info.exp_amount.toString())
        // Clearing before adding replaces the rows rather than appending them, so repeated
        // refreshes don't duplicate levels.
        levelList.clear()
        levelList.addAll(info.level_list)
        levelAdapter.notifyDataSetChanged()
        rulesList.clear()
        rulesList.addAll(info.exp_rules)
        rulesAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        srl_achievement.isRefreshing = true
    }
    override fun showToast(msg: String) {
        srl_achievement.isRefreshing = false
        ToastUtils.show(msg)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_achievement
    }

    override fun initPresenter(): AchievementPresenter {
        return AchievementPresenter(this)
    }
}

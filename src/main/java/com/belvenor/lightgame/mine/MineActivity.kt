/*
 * Opens one of the mine screens in one shared layout. Each companion starter packs a screen flag
 * and an int id into an Intent and starts this activity through JsonUtils.startIntent. onCreate
 * reads both extras back, picks the fragment and places it in R.id.frameLayout. Only the withdraw,
 * wallet and record screens use the id, and the other starters send 0.
 */
package com.belvenor.lightgame.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseActivity
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.mine.about.AboutFragment
import com.belvenor.lightgame.mine.achievement.AchievementFragment
import com.belvenor.lightgame.mine.bind.BindFragment
import com.belvenor.lightgame.mine.realname.RealNameFragment
import com.belvenor.lightgame.mine.setting.SettingFragment
import com.belvenor.lightgame.mine.shippingaddress.ShippingAddressFragment
import com.belvenor.lightgame.mine.switch_.SwitchFragment
import com.belvenor.lightgame.mine.wallet.WalletFragment
import com.belvenor.lightgame.mine.withdraw.WithdrawFragment
import com.belvenor.lightgame.mine.withdraw.record.WithdrawRecordFragment
import com.belvenor.lightgame.utils.FragmentNavigator
import com.belvenor.lightgame.utils.JsonUtils

/** Host of the mine screens; FLAG selects the screen shown in R.id.frameLayout. */
class MineActivity : BaseActivity() {
    /**
     * FLAG and KEY_ID are the Intent extra keys, and the constants 1 to 10 are the values FLAG may
     * hold. A new screen constant also needs a branch in onCreate, or it falls through to the bind
     * screen.
     */
    companion object {
        const val FLAG = "MineActivity_Flag"
        const val KEY_ID = "MineActivity_Id"
        const val BIND = 1
        const val LEVEL = 2
        const val WITHDRAW = 3
        const val WALLET = 4
        const val RECORD = 5
        const val SETTING = 6
        const val REAL_NAME = 7
        const val ABOUT = 8
        const val SWITCH_ACCOUNT = 9
        const val SHIPPING_ADDRESS = 10

        /**
         * Screens that take no parameter pass id 0, and onCreate does not read it for them.
         */
        fun startBind(activity: Activity) = launch(activity, BIND, 0)

        fun showLevel(activity: Activity) = launch(activity, LEVEL, 0)

        /** type 0: exchange coins for balance, 1: withdraw balance to WeChat. */
        fun startWithdraw(activity: Activity, type: Int) = launch(activity, WITHDRAW, type)

        /** The wallet; type 0 opens on the coin log, any other on the balance log. */
        fun start(activity: Activity, type: Int) = launch(activity, WALLET, type)

        /** The records of type 0 (exchanges) or 1 (withdrawals). */
        fun startRecord(activity: Activity, type: Int) = launch(activity, RECORD, type)

        fun startSetting(activity: Activity) = launch(activity, SETTING, 0)

        fun startRealName(activity: Activity) = launch(activity, REAL_NAME, 0)

        fun startAbout(activity: Activity) = launch(activity, ABOUT, 0)

        fun startSwitchAccount(activity: Activity) = launch(activity, SWITCH_ACCOUNT, 0)

        fun startShippingAddress(activity: Activity) = launch(activity, SHIPPING_ADDRESS, 0)

        /**
         * Both extras are always set here, so the defaults in onCreate only matter for an Intent
         * that lacks them.
         */
        private fun launch(activity: Activity, flag: Int, id: Int) {
            JsonUtils.startIntent(activity, Intent(activity, MineActivity::class.java).putExtra(FLAG, flag).putExtra(KEY_ID, id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        // Defaults to 0, which opens the wallet on the coin log and the withdraw screen on coin
        // exchange.
        val id = intent.getIntExtra(KEY_ID, 0)
        // A missing flag defaults to BIND, and any unlisted value reaches the else branch, so both
        // show BindFragment.
        val fragment: BaseFragment<*> = when (intent.getIntExtra(FLAG, BIND)) {
            LEVEL -> AchievementFragment()
            WITHDRAW -> WithdrawFragment.newInstance(id)
            WALLET -> WalletFragment.newInstance(id)
            RECORD -> WithdrawRecordFragment.newInstance(id)
            SETTING -> SettingFragment()
            REAL_NAME -> RealNameFragment()
            ABOUT -> AboutFragment()
            SWITCH_ACCOUNT -> SwitchFragment()
            SHIPPING_ADDRESS -> ShippingAddressFragment()
            else -> BindFragment()
        }
        // The fragment is chosen from the launching Intent's extras each time onCreate runs.
        FragmentNavigator.replace(supportFragmentManager, fragment, R.id.frameLayout)
    }
}

/*
 * Shows one of four welfare mini-game screens inside a single activity. Each companion launcher
 * puts a type code and a result payload into an Intent under a per-game key, then hands it to
 * JsonUtils.start. When the activity is created, it reads the type back, casts the matching extra
 * and builds that game's fragment with newInstance. It then places the fragment into the frame
 * layout. The placed fragment is remembered so that activity results can be passed on to it.
 */
package com.belvenor.lightgame.welfare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseActivity
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultDiamondScratch
import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.bean.result.ResultLuckyNumber
import com.belvenor.lightgame.bean.result.ResultPenaltyShootout
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.FragmentNavigator
import com.belvenor.lightgame.welfare.diamondscratch.DiamondScratchFragment
import com.belvenor.lightgame.welfare.fruitplatter.FruitPlatterFragment
import com.belvenor.lightgame.welfare.luckynumber.LuckyNumberFragment
import com.belvenor.lightgame.welfare.penaltyshootout.PenaltyShootoutFragment

class WelfareActivity : BaseActivity() {

    companion object {
        /**
         * Extra key for the type code. The launchers write it and openFragmentFromIntent reads it,
         * so both sides must keep using this same key.
         */
        const val WELFARE_TYPE_KEY = "WelfareActivity"
        /**
         * This is also the fallback when the type extra is missing. An Intent with no type
         * therefore takes the diamond scratch branch and needs a "DIAMOND_SCRATCH" extra.
         */
        const val DIAMOND_SCRATCH_TYPE = 1
        const val FRUIT_PLATTER_TYPE = 2
        const val LUCKY_NUMBER_TYPE = 3
        const val PENALTY_SHOOTOUT_TYPE = 4 // 点球

        fun launcherDiamondScratch(
            activity: Activity,
            result: ResultDiamondScratch.Data
        ) {
            val intent = Intent(activity, WelfareActivity::class.java)
            intent.putExtra(WELFARE_TYPE_KEY, DIAMOND_SCRATCH_TYPE)
            // This key must match the one that openFragmentFromIntent reads. The payload is read
            // back with getSerializableExtra.
            intent.putExtra("DIAMOND_SCRATCH", result)
            JsonUtils.start(activity, intent)
        }

        fun launcherFruitPlatter(
            activity: Activity,
            result: ResultFruitPlatter.Data
        ) {
            val intent = Intent(activity, WelfareActivity::class.java)
            intent.putExtra(WELFARE_TYPE_KEY, FRUIT_PLATTER_TYPE)
            intent.putExtra("FRUIT_PLATTER", result)
            JsonUtils.start(activity, intent)
        }

        fun launcherLuckyNumber(
            activity: Activity,
            result: ResultLuckyNumber.Data
        ) {
            val intent = Intent(activity, WelfareActivity::class.java)
            intent.putExtra(WELFARE_TYPE_KEY, LUCKY_NUMBER_TYPE)
            intent.putExtra("LUCKY_NUMBER", result)
            JsonUtils.start(activity, intent)
        }

        fun launcherPenaltyShootout(
            activity: Activity,
            result: ResultPenaltyShootout.Data
        ) {
            val intent = Intent(activity, WelfareActivity::class.java)
            intent.putExtra(WELFARE_TYPE_KEY, PENALTY_SHOOTOUT_TYPE)
            intent.putExtra("PENALTY_SHOOTOUT", result)
            JsonUtils.start(activity, intent)
        }

        private fun launcher(activity: Activity, type: Int) {
            val intent = Intent(activity, WelfareActivity::class.java)
            intent.putExtra(WELFARE_TYPE_KEY, type)
            JsonUtils.start(activity, intent)
        }
    }

    /**
     * Set only by replaceFragment. If it is read before a fragment has been placed, the lateinit
     * access throws.
     */
    private lateinit var fragment: BaseFragment<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welfare)
        openFragmentFromIntent()
    }

    private fun openFragmentFromIntent() {
        // For example, type 3 takes the lucky number branch and reads "LUCKY_NUMBER". A code such
        // as 5 matches no branch, so no fragment is placed.
        val type = intent.getIntExtra(WELFARE_TYPE_KEY, DIAMOND_SCRATCH_TYPE)
        if (type == DIAMOND_SCRATCH_TYPE) {
            // This is a non-null cast, so a missing extra throws here instead of giving the
            // fragment a null payload.
            val dataResult =
                intent.getSerializableExtra("DIAMOND_SCRATCH") as ResultDiamondScratch.Data
            replaceFragment(DiamondScratchFragment.newInstance(dataResult))
        } else if (type == FRUIT_PLATTER_TYPE) {
            val dataResult =
                intent.getSerializableExtra("FRUIT_PLATTER") as ResultFruitPlatter.Data
            replaceFragment(FruitPlatterFragment.newInstance(dataResult))
        } else if (type == LUCKY_NUMBER_TYPE) {
            val dataResult =
                intent.getSerializableExtra("LUCKY_NUMBER") as ResultLuckyNumber.Data
            replaceFragment(LuckyNumberFragment.newInstance(dataResult))
        } else if (type == PENALTY_SHOOTOUT_TYPE) {
            val dataResult =
                intent.getSerializableExtra("PENALTY_SHOOTOUT") as ResultPenaltyShootout.Data
            replaceFragment(PenaltyShootoutFragment.newInstance(dataResult))
        }
    }

    private fun replaceFragment(fragment: BaseFragment<*>) {
        // The reference is stored before the transaction, so onActivityResult reaches the fragment
        // currently on screen.
        this.fragment = fragment
        FragmentNavigator.replace(supportFragmentManager, fragment, R.id.frameLayout)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The host receives the activity result and passes it on, so the current game fragment can
        // react to it.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}

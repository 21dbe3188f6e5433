package com.belvenor.lightgame.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseActivity
import com.belvenor.lightgame.utils.JsonUtils

/** Host of the mine screens; FLAG selects the screen shown in R.id.frameLayout. */
class MineActivity : BaseActivity() {
    companion object {
        const val FLAG = "MineActivity_Flag"
        const val KEY_ID = "MineActivity_Id"
        const val BIND = 1
        const val LEVEL = 2

        fun startBind(activity: Activity) = launch(activity, BIND, 0)

        fun showLevel(activity: Activity) = launch(activity, LEVEL, 0)

        private fun launch(activity: Activity, flag: Int, id: Int) {
            JsonUtils.startIntent(activity, Intent(activity, MineActivity::class.java).putExtra(FLAG, flag).putExtra(KEY_ID, id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
    }
}

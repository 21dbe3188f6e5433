package com.belvenor.lightgame.red_envelope

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseActivity
import com.belvenor.lightgame.utils.JsonUtils

/** Host of the red-envelope screens; FLAG selects the screen shown in R.id.frameLayout. */
class RedEnvelopeActivity : BaseActivity() {
    companion object {
        const val FLAG = "RedEnvelopeActivity_Flag"
        const val KEY_ID = "RedEnvelopeActivity_Id"
        const val DETAIL = 1

        fun startDetail(activity: Activity, id: Int) = launch(activity, DETAIL, id)

        private fun launch(activity: Activity, flag: Int, id: Int) {
            JsonUtils.startIntent(activity, Intent(activity, RedEnvelopeActivity::class.java).putExtra(FLAG, flag).putExtra(KEY_ID, id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
    }
}

/*
 * Starts itself through two companion entry points. On create it picks one fragment from the
 * Intent: the publish form when FLAG is PUBLISH, otherwise the receive list for KEY_ID. A missing
 * or unknown FLAG falls back to the receive list, and a missing id becomes 0.
 */
package com.belvenor.lightgame.red_envelope

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvenor.lightgame.R
import androidx.fragment.app.Fragment
import com.belvenor.lightgame.base.BaseActivity
import com.belvenor.lightgame.red_envelope.publish.RedEnvelopePublishFragment
import com.belvenor.lightgame.red_envelope.receive_list.RedEnvelopeReceiveListFragment
import com.belvenor.lightgame.utils.FragmentNavigator
import com.belvenor.lightgame.utils.JsonUtils

/** Host of the red-envelope screens; FLAG selects the screen shown in R.id.frameLayout. */
class RedEnvelopeActivity : BaseActivity() {
    companion object {
        const val FLAG = "RedEnvelopeActivity_Flag"
        const val KEY_ID = "RedEnvelopeActivity_Id"
        const val DETAIL = 1
        const val PUBLISH = 2

        fun startDetail(activity: Activity, id: Int) = launch(activity, DETAIL, id)

        /** Started for request 1001; a published envelope answers 1003 so the hall reloads. */
        fun startSendRedEnvelope(fragment: Fragment) {
            // Started from the fragment, so the result comes back to that fragment's
            // onActivityResult.
            fragment.startActivityForResult(Intent(fragment.requireActivity(), RedEnvelopeActivity::class.java).putExtra(FLAG, PUBLISH), 1001)
        }

        private fun launch(activity: Activity, flag: Int, id: Int) {
            JsonUtils.startIntent(activity, Intent(activity, RedEnvelopeActivity::class.java).putExtra(FLAG, flag).putExtra(KEY_ID, id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        // The publish form is built with no id; only the receive list gets KEY_ID, through
        // newInstance.
        val fragment = if (intent.getIntExtra(FLAG, DETAIL) == PUBLISH) RedEnvelopePublishFragment()
        else RedEnvelopeReceiveListFragment.newInstance(intent.getIntExtra(KEY_ID, 0))
        FragmentNavigator.replace(supportFragmentManager, fragment, R.id.frameLayout)
    }
}

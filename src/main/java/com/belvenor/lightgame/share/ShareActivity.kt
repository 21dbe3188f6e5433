/*
 * Chooses one share or team fragment from the FLAG extra and places it in the frame. Each starter
 * sets FLAG and an int id, except openFriend, which passes a whole InviteLog as a Serializable
 * extra. A missing FLAG means SHARE. SHARE with id 0 opens the common share tool, and any other id
 * opens the withdraw type for that id.
 */
package com.belvenor.lightgame.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseActivity
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultShareInfo
import com.belvenor.lightgame.share.friend.FriendFragment
import com.belvenor.lightgame.share.team.TeamFragment
import com.belvenor.lightgame.share.team.detail.TeamDetailFragment
import com.belvenor.lightgame.share.tool.ShareToolFragment
import com.belvenor.lightgame.utils.FragmentNavigator
import com.belvenor.lightgame.utils.JsonUtils

/** Host of the share and team screens; FLAG selects the screen shown in R.id.frameLayout. */
class ShareActivity : BaseActivity() {
    companion object {
        const val FLAG = "ShareActivity_Flag"
        const val KEY_ID = "ShareActivity_Id"
        const val SHARE = 1
        const val TEAM = 2
        const val TEAM_DETAIL = 3
        const val INVITE = 4
        const val FRIEND = 5
        const val KEY_FRIEND = "ShareActivity_Friend"

        /** The invite poster; id is the withdraw record whose share reward it claims (0: none). */
        fun start(activity: Activity, id: Int = 0) = launch(activity, SHARE, id)

        /**
         * Same as start with its default id, so the common share tool opens.
         */
        fun share(activity: Activity) = launch(activity, SHARE, 0)

        /** The invite hub (code, rules, friends), outside the share tab. */
        fun openInvite(activity: Activity) = launch(activity, INVITE, 0)

        /** An invited friend's detail. */
        fun openFriend(activity: Activity, friend: ResultShareInfo.Data.InviteLog) {
            // No KEY_ID is set here; onCreate reads it as 0, and the FRIEND branch does not use
            // it.
            JsonUtils.startIntent(activity, Intent(activity, ShareActivity::class.java).putExtra(FLAG, FRIEND).putExtra(KEY_FRIEND, friend))
        }

        fun startWithTeam(activity: Activity) = launch(activity, TEAM_DETAIL, 0)

        fun startWithoutTeam(activity: Activity) = launch(activity, TEAM, 0)

        private fun launch(activity: Activity, flag: Int, id: Int) {
            JsonUtils.startIntent(activity, Intent(activity, ShareActivity::class.java).putExtra(FLAG, flag).putExtra(KEY_ID, id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        val id = intent.getIntExtra(KEY_ID, 0)
        // Any FLAG other than TEAM, TEAM_DETAIL, INVITE and FRIEND falls to else, so both SHARE
        // and unknown values build the share tool.
        val fragment: BaseFragment<*> = when (intent.getIntExtra(FLAG, SHARE)) {
            TEAM -> TeamFragment()
            TEAM_DETAIL -> TeamDetailFragment()
            INVITE -> ShareFragment()
            // Requires an InviteLog under KEY_FRIEND, and openFriend is the only starter that puts
            // one there.
            FRIEND -> FriendFragment.newInstance(intent.getSerializableExtra(KEY_FRIEND) as ResultShareInfo.Data.InviteLog)
            else -> ShareToolFragment.newInstance(if (id == 0) ShareToolFragment.TYPE_COMMON else ShareToolFragment.TYPE_WITHDRAW, id)
        }
        FragmentNavigator.replace(supportFragmentManager, fragment, R.id.frameLayout)
    }
}

/*
 * Shows exactly one fragment, chosen from an int flag in the starting intent, so a single activity
 * can present many screens. onCreate sets the layout, then showFragmentFromIntent reads the flag
 * and any extras and builds the matching fragment. replaceFragment records that fragment and hands
 * it to FragmentNavigator for the frameLayout container. Touches, activity results and the back
 * key are then forwarded to that fragment. The companion launchers write the same flag and extra
 * keys that showFragmentFromIntent reads, so a key renamed on one side must be renamed on the
 * other.
 */
package com.belvenor.lightgame.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseActivity
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.bean.result.ResultServer
import com.belvenor.lightgame.home.book.BookListFragment
import com.belvenor.lightgame.home.book.content.BookContentFragment
import com.belvenor.lightgame.home.book.detail.BookDetailFragment
import com.belvenor.lightgame.home.challengelist.ChallengeListFragment
import com.belvenor.lightgame.home.challengelist.detail.ChallengeDetailFragment
import com.belvenor.lightgame.home.downloadlist.DownloadListFragment
import com.belvenor.lightgame.home.downloadlist.detail.DownloadDetailFragment
import com.belvenor.lightgame.home.lottery.LotteryListFragment
import com.belvenor.lightgame.home.lottery.detail.LotteryDetailFragment
import com.belvenor.lightgame.home.luckwheel.LuckWheelFragment
import com.belvenor.lightgame.home.playlist.PlayListFragment
import com.belvenor.lightgame.home.playlist.detail.PlayDetailFragment
import com.belvenor.lightgame.home.scratch.ScratchListFragment
import com.belvenor.lightgame.home.scratch.detail.ScratchDetailFragment
import com.belvenor.lightgame.home.search.SearchFragment
import com.belvenor.lightgame.home.search.result.SearchResultFragment
import com.belvenor.lightgame.home.serverlist.ServerListFragment
import com.belvenor.lightgame.home.sign.SignFragment
import com.belvenor.lightgame.home.sign.participating.ParticipatingTaskFragment
import com.belvenor.lightgame.home.sign.punch.PunchFragment
import com.belvenor.lightgame.home.sign.punch.detail.PunchDetailFragment
import com.belvenor.lightgame.home.task.TaskFragment
import com.belvenor.lightgame.home.videoearn.VideoEarnFragment
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.FragmentNavigator
import com.belvenor.lightgame.wechat_red_envelope.WechatRedEnvelopeFragment

class HomeActivity : BaseActivity() {
    /**
     * Assigned only in replaceFragment. onKeyDown checks isInitialized before using it, but
     * dispatchTouchEvent and onActivityResult read it directly, so they depend on
     * showFragmentFromIntent having matched a flag.
     */
    private lateinit var currentFragment : BaseFragment<*>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // The screen is picked once, after the content view is set; this class does not re-read a
        // later intent.
        showFragmentFromIntent()
    }
    private fun showFragmentFromIntent() {
        // With no FLAG extra the default is SIGN. A flag outside the constants below matches no
        // branch, so no fragment is shown and currentFragment stays unset.
        when(intent.getIntExtra(FLAG, SIGN)) {
            SIGN -> replaceFragment(SignFragment())
            SEARCH -> replaceFragment(SearchFragment())
            SEARCH_RESULT -> {
                // The !! throws if the keyword extra is absent; launcherSearchResult always puts a
                // non-null String.
                val keyword = intent.getStringExtra("SEARCH_KEYWORD")!!
                replaceFragment(SearchResultFragment.newInstance(keyword))
            }
            PLAY_LIST -> replaceFragment(PlayListFragment())
            DOWNLOAD_LIST -> replaceFragment(DownloadListFragment())
            CHALLENGE_LIST -> replaceFragment(ChallengeListFragment())
            PLAY_DETAIL -> replaceFragment(PlayDetailFragment())
            DOWNLOAD_DETAIL -> {
                // An intent without ACTIVITY_ID yields id 0; the download and challenge branches
                // share this key.
                val activityId = intent.getIntExtra("ACTIVITY_ID", 0)
                replaceFragment(DownloadDetailFragment.newInstance(activityId))
            }
            CHALLENGE_DETAIL -> {
                val activityId = intent.getIntExtra("ACTIVITY_ID", 0)
                replaceFragment(ChallengeDetailFragment.newInstance(activityId))
            }
            SERVER_LIST -> {
                val keyTitle = intent.getStringExtra("KEY_SERVER_TITLE")
                // Title and list may both be null, since launcherServerList accepts nulls, and
                // they are passed through as is. The cast to the generic list type is unchecked.
                val keyServers = intent.getSerializableExtra("KEY_SERVER_LIST") as ArrayList<ResultServer>?
                replaceFragment(ServerListFragment.newInstance(keyTitle, keyServers))
            }
            SCRATCH_LIST -> replaceFragment(ScratchListFragment())
            SCRATCH_DETAIL -> {
                val scratchId = intent.getIntExtra("SCRATCH_ID", 0)
                // Both the amount and the banner are required: the !! and the cast to a non-null
                // type throw when the extra is missing. launcherScratchDetail always supplies
                // both.
                val scratchAmount = intent.getStringExtra("SCRATCH_AMOUNT")!!
                val banner = intent.getSerializableExtra("SCRATCH_BANNER") as ResultIndexStatusInfo.Data.Carousel
                replaceFragment(ScratchDetailFragment.newInstance(scratchId, scratchAmount, banner))
            }
            PUNCH_TASK_LIST -> {
                // Defaults to 1 when TASK_MAIN_TYPE is absent; launcherPunchList always sets it.
                val taskType = intent.getIntExtra("TASK_MAIN_TYPE", 1)
                replaceFragment(PunchFragment.newInstance(taskType))
            }
            PUNCH_TASK_DETAIL -> {
                val taskType = intent.getIntExtra("TASK_MAIN_TYPE", 1)
                val taskDetailType = intent.getIntExtra("TASK_SUB_TYPE", 1)
                replaceFragment(PunchDetailFragment.newInstance(taskType, taskDetailType))
            }
            PUNCH_PARTICIPATING_LIST -> {
                replaceFragment(ParticipatingTaskFragment())
            }
            TASK -> {
                val taskType = intent.getIntExtra("TASK_TYPE", 0)
                replaceFragment(TaskFragment.newInstance(taskType))
            }
            LOTTERY_LIST -> {
                replaceFragment(LotteryListFragment())
            }
            LOTTERY_DETAIL -> {
                // The defaults 1, 300 and 3 apply only to intents not built by
                // launcherLotteryDetail, which always puts all three extras.
                val lotteryId = intent.getIntExtra("LOTTERY_ID", 1)
                val coin = intent.getIntExtra("LOTTERY_COIN", 300)
                val addCount = intent.getIntExtra("LOTTERY_ADD_HIT_LIMIT", 3)
                replaceFragment(LotteryDetailFragment.newInstance(lotteryId, coin, addCount))
            }
            LUCK_WHEEL -> {
                // Only this branch and VIDEO_EARN call setSwipeBackEnable(false); every other
                // screen leaves BaseActivity's setting unchanged.
                setSwipeBackEnable(false)
                replaceFragment(LuckWheelFragment())
            }
            BOOK_LIST -> {
                replaceFragment(BookListFragment())
            }
            BOOK_DETAIL -> {
                val bookId = intent.getIntExtra("BOOK_ID", 0)
                replaceFragment(BookDetailFragment.newInstance(bookId))
            }
            BOOK_CONTENT -> {
                // BOOK_ID is shared with BOOK_DETAIL; a missing id or chapter reads as 0.
                val bookId = intent.getIntExtra("BOOK_ID", 0)
                val chapterId = intent.getIntExtra("CHAPTER_ID", 0)
                replaceFragment(BookContentFragment.newInstance(bookId, chapterId))
            }
            WECHAT_RED_ENVELOPE -> {
                replaceFragment(WechatRedEnvelopeFragment())
            }
            VIDEO_EARN -> {
                setSwipeBackEnable(false)
                replaceFragment(VideoEarnFragment())
            }
        }
    }

    /**
     * The fragment is stored before the transaction so the forwarding methods below reach the
     * screen that was just requested.
     */
    private fun replaceFragment(fragment: BaseFragment<*>) {
        currentFragment = fragment
        FragmentNavigator.replace(
            supportFragmentManager,
              fragment,
            R.id.frameLayout
        )
    }

    /**
     * Each touch goes to the fragment first. Its return value is ignored, and the result of normal
     * activity dispatch is returned, so the fragment cannot consume the event here.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        currentFragment.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Every result is forwarded whatever its requestCode, after the superclass has handled it. The
     * fragment must filter the codes it cares about.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Only the back key is offered to the fragment, and only once it exists. A true from
     * onKeyDownChild consumes the key and the activity does not act on it; otherwise default
     * handling runs. The event is assumed non-null for back presses.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(::currentFragment.isInitialized) {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                if(currentFragment.onKeyDownChild(keyCode, event!!)) return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * The flag values are unique, but they are written in hex, so the sequence jumps:
     * CHALLENGE_DETAIL is 0X09 (9) and SERVER_LIST is 0X10 (16). Values 10 to 15 are unused.
     */
    companion object {
         /**
          * Intent extra key under which each launcher stores one of the screen constants below.
          */
         const val FLAG = "EarnActivity_Flag"
         const val SIGN = 0X01
         const val SEARCH = 0X02
         const val SEARCH_RESULT = 0X03
         const val PLAY_LIST = 0X04
         const val DOWNLOAD_LIST = 0X05
         const val CHALLENGE_LIST = 0X06
         const val PLAY_DETAIL = 0X07
         const val DOWNLOAD_DETAIL = 0X08
         const val CHALLENGE_DETAIL = 0X09
         const val SERVER_LIST = 0X10
         const val SCRATCH_LIST = 0X11
         const val SCRATCH_DETAIL = 0X12
         const val PUNCH_TASK_LIST = 0X13
         const val PUNCH_TASK_DETAIL = 0X14
         const val PUNCH_PARTICIPATING_LIST = 0X15
         const val TASK = 0X16
         const val LOTTERY_LIST = 0X17
         const val LOTTERY_DETAIL = 0X18
         const val LUCK_WHEEL = 0X19
         const val BOOK_LIST = 0X20
         const val BOOK_DETAIL = 0X21
         const val BOOK_CONTENT = 0X22
         const val WECHAT_RED_ENVELOPE = 0X23
         const val VIDEO_EARN = 0X24

        /**
         * Sets SIGN explicitly, which gives the same screen as an intent with no flag at all.
         */
        fun launcherSign(activity: Activity) {
            startWithFlag(activity, SIGN)
        }

        fun launcherSearch(activity: Activity) {
            startWithFlag(activity, SEARCH)
        }

        /**
         * TASK_TYPE is read back with a default of 0, and only by the TASK branch.
         */
        fun launcherTask(activity: Activity, type: Int) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("TASK_TYPE", type)
            intent.putExtra(FLAG, TASK)
            JsonUtils.launch(activity, intent)
        }

        /**
         * The keyword is non-null here, which the !! in the SEARCH_RESULT branch relies on.
         */
        fun launcherSearchResult(activity: Activity, keyWord: String) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("SEARCH_KEYWORD", keyWord)
            intent.putExtra(FLAG, SEARCH_RESULT)
            JsonUtils.launch(activity, intent)
        }

        fun launcherPlayList(activity: Activity) {
            startWithFlag(activity, PLAY_LIST)
        }

        fun launcherDownloadList(activity: Activity) {
            startWithFlag(activity, DOWNLOAD_LIST)
        }

        fun launcherChallengeList(activity: Activity) {
            startWithFlag(activity, CHALLENGE_LIST)
        }

        fun launcherPlayDetail(activity: Activity) {
            startWithFlag(activity, PLAY_DETAIL)
        }

        /**
         * Shares the ACTIVITY_ID key with launcherChallengeDetail; only the flag decides which
         * detail fragment receives the id.
         */
        fun launcherDownloadDetail(activity: Activity, id: Int) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("ACTIVITY_ID", id)
            intent.putExtra(FLAG, DOWNLOAD_DETAIL)
            JsonUtils.launch(activity, intent)
        }

        fun launcherChallengeDetail(activity: Activity, id: Int) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("ACTIVITY_ID", id)
            intent.putExtra(FLAG, CHALLENGE_DETAIL)
            JsonUtils.launch(activity, intent)
        }

        /**
         * The list travels as a Serializable extra and is read back with getSerializableExtra, so
         * its elements must be serializable as well.
         */
        fun launcherServerList(activity: Activity, title: String?, servers: ArrayList<ResultServer>?) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("KEY_SERVER_TITLE", title)
            intent.putExtra("KEY_SERVER_LIST", servers)
            intent.putExtra(FLAG, SERVER_LIST)
            JsonUtils.launch(activity, intent)
        }

        fun launcherScratchList(activity: Activity) {
            startWithFlag(activity, SCRATCH_LIST)
        }

        fun launcherLotteryList(activity: Activity) {
            startWithFlag(activity, LOTTERY_LIST)
        }

        /**
         * coin and addCount are always written, so the defaults in the LOTTERY_DETAIL branch never
         * replace the values passed here.
         */
        fun launcherLotteryDetail(activity: Activity, id: Int, coin: Int, addCount: Int) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("LOTTERY_ID", id)
            intent.putExtra("LOTTERY_COIN", coin)
            intent.putExtra("LOTTERY_ADD_HIT_LIMIT", addCount)
            intent.putExtra(FLAG, LOTTERY_DETAIL)
            JsonUtils.launch(activity, intent)
        }

        /**
         * The banner is stored as a Serializable extra so the SCRATCH_DETAIL branch can cast it
         * back to Carousel.
         */
        fun launcherScratchDetail(activity: Activity, id: Int, scratchAmount: String, item: ResultIndexStatusInfo.Data.Carousel) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("SCRATCH_ID", id)
            intent.putExtra("SCRATCH_AMOUNT", scratchAmount)
            intent.putExtra("SCRATCH_BANNER", item)
            intent.putExtra(FLAG, SCRATCH_DETAIL)
            JsonUtils.launch(activity, intent)
        }

        /**
         * TASK_MAIN_TYPE is the same key that launcherPunchDetail uses for its main type.
         */
        fun launcherPunchList(activity:Activity, type: Int) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("TASK_MAIN_TYPE", type)
            intent.putExtra(FLAG, PUNCH_TASK_LIST)
            JsonUtils.launch(activity, intent)
        }

        /**
         * Both types are read back with a default of 1 if an intent from elsewhere omits them.
         */
        fun launcherPunchDetail(activity: Activity, mainType: Int, subType: Int) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("TASK_MAIN_TYPE", mainType)
            intent.putExtra("TASK_SUB_TYPE", subType)
            intent.putExtra(FLAG, PUNCH_TASK_DETAIL)
            JsonUtils.launch(activity, intent)
        }
        fun launcherPunchParticipatingList(activity: Activity) {
            startWithFlag(activity, PUNCH_PARTICIPATING_LIST)
        }

        /**
         * The LUCK_WHEEL branch also turns off swipe-back, unlike the other flag-only screens.
         */
        fun launcherLuckWheel(activity: Activity) {
            startWithFlag(activity, LUCK_WHEEL)
        }
        fun launcherBookList(activity: Activity) {
            startWithFlag(activity, BOOK_LIST)
        }
        fun launcherBookDetail(activity: Activity, bookId: Int) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("BOOK_ID", bookId)
            intent.putExtra(FLAG, BOOK_DETAIL)
            JsonUtils.launch(activity, intent)
        }
        /**
         * BOOK_ID and CHAPTER_ID must both be set here; the BOOK_CONTENT branch treats missing
         * ones as 0.
         */
        fun launcherBookContent(activity: Activity, bookId: Int, chapterId: Int) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("BOOK_ID", bookId)
            intent.putExtra("CHAPTER_ID", chapterId)
            intent.putExtra(FLAG, BOOK_CONTENT)
            JsonUtils.launch(activity, intent)
        }
        fun launcherWechatRedEnvelope(activity: Activity) {
            startWithFlag(activity, WECHAT_RED_ENVELOPE)
        }
        /**
         * Like LUCK_WHEEL, this screen gets swipe-back disabled when it is shown.
         */
        fun launcherVideoEarn(activity: Activity) {
            startWithFlag(activity, VIDEO_EARN)
        }

        /**
         * Shared path for screens that need no extras. It builds an explicit intent for this
         * activity carrying only the flag, then hands it to JsonUtils.launch as every launcher
         * does.
         */
        private fun startWithFlag(activity: Activity, flag: Int) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra(FLAG, flag)
            JsonUtils.launch(activity, intent)
        }

    }
}

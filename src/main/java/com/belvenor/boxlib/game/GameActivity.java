/*
 * Single host activity that shows one fragment, chosen by an integer flag in the Intent that
 * launched it. The static start methods write the flag and its arguments as extras. After onResume
 * confirms READ_PHONE_STATE (asking the system once, then showing PermissionDialog on later
 * resumes), loadFragmentFromIntent reads the same extras and builds the matching fragment, once
 * per activity instance. For the home screen it also posts a delayed call to the static
 * openBoxListener, which onDestroy cancels. A back press goes to the current fragment first, then
 * pops the back stack or finishes the activity.
 */
package com.belvenor.boxlib.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.common.JqBox;
import com.belvenor.boxlib.game.home.GameHomeFragment;
import com.belvenor.boxlib.game.home.app.AppDetailFragment;
import com.belvenor.boxlib.game.home.detail.GameDetailFragment;
import com.belvenor.boxlib.game.home.participate.record.RewardRecordFragment;
import com.belvenor.boxlib.game.home.participate.withdraw.WithdrawFragment;
import com.belvenor.boxlib.game.home.participate.withdraw.bind.BindFragment;
import com.belvenor.boxlib.game.home.participate.withdraw.record.WithdrawRecordFragment;
import com.belvenor.boxlib.game.home.search.SearchFragment;
import com.belvenor.boxlib.game.home.search.result.SearchResultFragment;
import com.belvenor.boxlib.game.home.web.WebViewFragment;
import com.belvenor.boxlib.game.home.xw.XwDetailFragment;

import app.config.AppConfig;
import do_.do_.do_.ui.dialog.PermissionDialog;
import app.util.ActivityHelper;
import app.util.DeviceUtils;
import app.util.FragmentUtils;

/**
 * <p>
 * 描述：跳转页面
 * </p>
 */
public class GameActivity extends AppCompatActivity {

    /**
     * Guards loadFragmentFromIntent so the fragment is built only once per instance. onResume runs
     * again after the app returns from the background or from the permission prompt, and without
     * this flag each of those would replace the fragment again.
     */
    public boolean isLaunched = false;

    /**
     * The fragment last passed to showFragment, which onKeyDown offers key events to first. It
     * stays null until a fragment is loaded.
     */
    public BaseFragment currentFragment;
    // 是否已经请求过权限
    public boolean permissionRequested = false;
    /**
     * Created on the first resume after the permission was already requested, then reused on later
     * resumes, so each activity holds at most one instance. loadFragmentFromIntent dismisses it
     * once loading goes ahead.
     */
    public PermissionDialog permissionDialog;

    /**
     * Built on the thread that creates the activity and used only for the delayed activityShow
     * call, so onDestroy can cancel that call by clearing all of this handler's callbacks.
     */
    private final Handler showHandler = new Handler();

    /**
     * Extra key that holds the FALG_/FLAG_ value. loadFragmentFromIntent falls back to FALG_HOME
     * when the extra is absent.
     */
    private static final String KEY_BOXLIB_FLAG = "BoxLib_Flag";

    /**
     * Extra keys written by the start methods and read back in loadFragmentFromIntent. If a key
     * changes on only one side, the read returns its default (0, 2000 or null) instead of the
     * caller's value.
     */
    private static final String KEY_KEY_JUMP = "KEY_KEY_JUMP";
    private static final String DELAY_MILLIS = "DELAY_MILLIS";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_AWARD_ID = "KEY_AWARD_ID";
    private static final String KEY_KEY_WORD = "KEY_KEY_WORD";
    private static final String KEY_AD_ID = "KEY_AD_ID";

    private static final String KEY_ACTIVITY_ID= "KEY_ACTIVITY_ID";
    private static final String KEY_LIST_TYPE = "KEY_LIST_TYPE";

    /**
     * Screen selectors stored as the KEY_BOXLIB_FLAG value. Each must stay distinct, and a value
     * with no matching case in loadFragmentFromIntent shows no fragment.
     */
    private static final int FALG_HOME = 0;
    private static final int FALG_GAME_DETAIL = 1;
    private static final int FALG_REWARD_RECORD = 2;
    private static final int FALG_SEARCH = 3;
    private static final int FALG_SEARCH_RESULT = 4;
    private static final int FALG_WEB = 5;
    private static final int FALG_WITHDRAW = 6;
    private static final int FALG_WITHDRAW_RECORD = 7;
    private static final int FLAG_BIND = 8;
    private static final int FLAG_APP_DETAIL = 9;
    private static final int FLAG_XW_DETAIL = 16;

    /**
     * Static, so every instance shares it and each startGameList call replaces it. The delayed
     * activityShow goes to whichever listener is set when the delay ends, and the other start
     * methods leave the previous listener in place.
     */
    public static JqBox.OnOpenBoxListener openBoxListener;
    public static void startGameList(Activity context, int keyJump, int delayMillis,JqBox.OnOpenBoxListener listener) {
        openBoxListener = listener;
        Intent it = new Intent(context, GameActivity.class);
        // 记录跳转界面
        it.putExtra(KEY_BOXLIB_FLAG, FALG_HOME);
        // 跳转 keyJUmp
        it.putExtra(KEY_KEY_JUMP, keyJump);
        // 延时时间
        it.putExtra(DELAY_MILLIS, delayMillis);
        context.startActivity(it);
    }

    public static void startSearch(Activity context) {
        startWithFlag(context, FALG_SEARCH);
    }

    public static void startWithdraw(Activity context) {
        startWithFlag(context, FALG_WITHDRAW);
    }

    public static void startRewardRecord(Activity context) {
        startWithFlag(context, FALG_REWARD_RECORD);
    }

    public static void startWithdrawRecord(Activity context) {
        startWithFlag(context, FALG_WITHDRAW_RECORD);
    }

    public static void startBind(Activity context) {
        startWithFlag(context, FLAG_BIND);
    }

    public static void startSearchResult(Activity context, String keyWord) {
        Intent it = new Intent(context, GameActivity.class);
        it.putExtra(KEY_BOXLIB_FLAG, FALG_SEARCH_RESULT);
        it.putExtra(KEY_KEY_WORD, keyWord);
        context.startActivity(it);
    }

    public static void startWebView(Activity context, String title, String url) {
        Intent it = new Intent(context, GameActivity.class);
        it.putExtra(KEY_BOXLIB_FLAG, FALG_WEB);
        it.putExtra(KEY_TITLE, title);
        it.putExtra(KEY_URL, url);
        context.startActivity(it);
    }

    public static void startAwardDetail(Activity context, int awardId) {
        Intent it = new Intent(context, GameActivity.class);
        it.putExtra(KEY_BOXLIB_FLAG, FALG_GAME_DETAIL);
        it.putExtra(KEY_AWARD_ID, awardId);
        context.startActivity(it);
    }

    public static void startAppDetail(Activity context, int id,int listType){
        Intent it = new Intent(context, GameActivity.class);
        it.putExtra(KEY_BOXLIB_FLAG, FLAG_APP_DETAIL);
        it.putExtra(KEY_ACTIVITY_ID, id);
        it.putExtra(KEY_LIST_TYPE, listType);
        context.startActivity(it);
    }

    /**
     * Used by the start methods whose screens need no arguments, so the flag is the only extra.
     */
    public static void startWithFlag(Activity context, int flag) {
        Intent it = new Intent(context, GameActivity.class);
        it.putExtra(KEY_BOXLIB_FLAG, flag);
        context.startActivity(it);
    }

    /**
     * The ad id travels as a String; JqBox.openXwDetail converts its int id with String.valueOf
     * before calling here.
     */
    public static void startXwDetail(Activity context, String adId) {
        Intent it = new Intent(context, GameActivity.class);
        it.putExtra(KEY_BOXLIB_FLAG, FLAG_XW_DETAIL);
        it.putExtra(KEY_AD_ID, adId);
        context.startActivity(it);
    }

    /**
     * Does nothing when no listener is registered, so a null listener passed to startGameList just
     * skips the callback.
     */
    private void invokeActivityShow() {
        if (openBoxListener != null) {
            openBoxListener.activityShow(GameActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jqbox_activity_game);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system permission prompt. That
        // return is how a denial leads to PermissionDialog on the next pass.
        checkPermissionAndLoad();
    }

    /**
     * 权限逻辑处理
     * 首次弹窗申请权限
     * 再次进入时提示权限对话框
     */
    public final void checkPermissionAndLoad() {
        // 检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // First pass without the permission: ask the system once and record that it was asked.
            // After that, each resume without the permission shows PermissionDialog instead of
            // asking again.
            if (!permissionRequested) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        1); // 1 是请求码
                permissionRequested = true;
            } else {
                // 已请求过一次，弹出提示对话框
                if (permissionDialog == null) {
                    permissionDialog = new PermissionDialog(this);
                }
                permissionDialog.show();
            }
        } else {
            // 已有权限，继续原逻辑
            String deviceId = DeviceUtils.getDeviceId();
            // Replaces a null or empty result from DeviceUtils with an empty string, so
            // AppConfig.deviceId is never null after this line.
            AppConfig.deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId;
            loadFragmentFromIntent();
        }
    }

    /**
     * 再加载布局
     */
    public final void loadFragmentFromIntent() {
        // Closes a PermissionDialog left open from an earlier denial, now that the permission is
        // present and loading goes ahead.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // 退到后台在进来，不重复加载
        if (isLaunched) {
            return;
        }
        // Set before the fragment is built. Whichever of onResume or onRequestPermissionsResult
        // gets here first does the loading, and the other returns at the check above.
        isLaunched = true;
        // 根据标志加载相应Fragment
        int flag = getIntent().getIntExtra(KEY_BOXLIB_FLAG, FALG_HOME);
        switch (flag) {
            case FALG_HOME:
                int keyJump = getIntent().getIntExtra(KEY_KEY_JUMP, 0);
                // The default of 2000 applies only when the extra is missing. startGameList always
                // writes this extra, so the caller's value is used. For example, a time of 500
                // passed to JqBox.openGameList posts activityShow about 500 ms after the home
                // fragment is shown.
                int delayMillis = getIntent().getIntExtra(DELAY_MILLIS, 2000);
                showFragment(GameHomeFragment.newInstance(keyJump));
                // The lambda holds a reference to this activity. onDestroy removes it so
                // activityShow is not delivered after the activity is destroyed.
                showHandler.postDelayed(() -> invokeActivityShow(), delayMillis);
                break;
            case FALG_GAME_DETAIL: // 单条游戏跳转
                int awardId = getIntent().getIntExtra(KEY_AWARD_ID, 0);
                showFragment(GameDetailFragment.newInstance(awardId));
                break;
            case FLAG_APP_DETAIL: // app游戏跳转
                int activityId = getIntent().getIntExtra(KEY_ACTIVITY_ID, 0);
                int listType = getIntent().getIntExtra(KEY_LIST_TYPE, 0);
                showFragment(AppDetailFragment.newInstance(activityId,listType));
                break;
            case FALG_SEARCH: // 搜索
                showFragment(new SearchFragment());
                break;
            case FALG_SEARCH_RESULT: // 搜索
                String keyword = getIntent().getStringExtra(KEY_KEY_WORD);
                showFragment(SearchResultFragment.newInstance(keyword));
                break;
            case FALG_REWARD_RECORD: // 奖励记录
                showFragment(new RewardRecordFragment());
                break;
            case FALG_WITHDRAW: // 提现
                showFragment(new WithdrawFragment());
                break;
            case FALG_WITHDRAW_RECORD: // 提现记录
                showFragment(new WithdrawRecordFragment());
                break;
            case FLAG_BIND:
                showFragment(new BindFragment());
                break;
            case FALG_WEB: // Web
                String title = getIntent().getStringExtra(KEY_TITLE);
                String url = getIntent().getStringExtra(KEY_URL);
                showFragment(WebViewFragment.newInstance(title, url));
                break;
            case FLAG_XW_DETAIL:
                String adId = getIntent().getStringExtra(KEY_AD_ID);
                showFragment(XwDetailFragment.newInstance(adId));
                break;
            // An unknown flag leaves the layout without a fragment and leaves currentFragment
            // null.
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 matches the request code used in checkPermissionAndLoad; results for any other code
        // are ignored.
        if (1 == requestCode) { // 和请求码一致
            // A denial does nothing here; the next onResume sees permissionRequested set and shows
            // PermissionDialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限通过，执行相关操作
                String deviceId = DeviceUtils.getDeviceId();
                AppConfig.deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId;
                loadFragmentFromIntent();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending callback on this handler, including the delayed
        // activityShow.
        showHandler.removeCallbacksAndMessages(null);
        ActivityHelper.release(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the event first. Only when no fragment is set or the fragment returns
        // false does the back key run handleBack, which consumes the event by returning true.
        if ((currentFragment == null || !currentFragment.onKeyDown(keyCode, event)) && KeyEvent.KEYCODE_BACK == keyCode) {
            handleBack();
            return true;
        }
        return false;
    }

    public final void showFragment(BaseFragment fragment) {
        // Recorded before the replace so that key events go to the new fragment at once.
        currentFragment = fragment;
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.jqBox_frameLayout);
    }

    public final void handleBack() {
        // With one back-stack entry or none the activity finishes; with two or more the top entry
        // pops. For example, a count of 2 pops to 1, and the next back press then finishes the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

}

/*
 * Shows one award's game detail screen and drives the download, install and launch of its APK. The
 * presenter fetches the detail for awardId; onAwardDetailLoaded stores it in award and fills the
 * header, role grid, step list and one tab page per category, then syncs the button with any
 * existing Aria download. Button clicks go through DownloadButtonListener, which starts, pauses,
 * resumes, cancels or installs Aria tasks, while the onDownload callbacks write each task's
 * progress and a state code back into award and the button. award stays null until the first load,
 * and several download paths return early while it is null.
 */
package com.belvenor.boxlib.game.home.detail;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultAwardDetail;
import com.belvenor.boxlib.bean.result.ResultDownDetail;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.home.detail.task.TaskListFragment;
import com.belvenor.boxlib.game.home.hall.HallFragment;
import com.belvenor.boxlib.view.DownloadProgressButton;
import com.belvenor.boxlib.view.FragmentPagerAdapter;
import com.belvenor.boxlib.view.SelfHeightViewPager;

import app.config.AppConfig;
import app.config.AppConfig2;
import app.db.RecentGameDatabase;
import app.presenter.award.AwardDetailPresenter;
import app.presenter.award.AwardDetailView;
import do_.do_.do_.ui.TabTitleAdapter;
import app.util.AppUtils;
import app.util.ImageLoader2;
import app.util.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class GameDetailFragment extends BaseFragment<AwardDetailPresenter> implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, AwardDetailView {
    /**
     * Read from the fragment arguments in onCreate and sent to the presenter on every reload.
     */
    public int awardId;
    public TextView deviceIdText;
    public TextView statusText;
    public TextView remainingText;
    public TextView digitText;
    public TextView tensDigitText;
    public ImageView avatarImage;
    public TextView gameName;
    public TextView titleText;
    public TextView conditionText;
    public ImageView refreshButton;
    public RecyclerView roleRecyclerView;
    public GameDetailRoleAdapter roleAdapter;
    /**
     * Shared by reference with roleAdapter, so it is refilled in place rather than replaced.
     */
    public List<ResultAwardDetail.DataBean.RoleBean> roles = new ArrayList();
    public DownloadProgressButton startTaskButton;
    /**
     * Shared with stepAdapter by reference, in the same way as roles.
     */
    public List<ResultDownDetail.DataBean.StepBean> steps = new ArrayList();
    public GameStepAdapter stepAdapter;
    public LinearLayout stepLayout;
    public RelativeLayout backLayout;
    public RecyclerView stepRecyclerView;
    public ImageView stepTitleIcon;
    public ImageView stepOpenIcon;
    public ImageView packUpIcon;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Parallel lists built once by bindTabs: tab i shows pages.get(i), and both follow the order
     * of the award's categories.
     */
    public List<String> tabTitles = new ArrayList();
    public List<BaseFragment> pages = new ArrayList();
    public SelfHeightViewPager viewPager;
    public MagicIndicator magicIndicator;
    /**
     * Latest detail from the presenter, null until the first load succeeds; its state, progress
     * and path fields are rewritten by the download callbacks.
     */
    public ResultAwardDetail.DataBean award;
    public RecentGameDatabase dbHelper;
    /**
     * Formatted remaining bonus from the last load, stored with the recent-game entry when the
     * game is started.
     */
    public String bonusText = "";

    /**
     * KEY_AWARD_ID is put only here, and onCreate reads it from getArguments(), so the fragment
     * has to be built through this method.
     */
    public static GameDetailFragment newInstance(int awardId) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_AWARD_ID", awardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_game_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        awardId = getArguments().getInt("KEY_AWARD_ID");
    }

    @Override
    public void initView(View rootView) {
        backLayout = rootView.findViewById(R.id.jqBox_rl_game_detail_back);
        refreshLayout = rootView.findViewById(R.id.jqBox_srl_game_detail);
        titleText = rootView.findViewById(R.id.jqBox_tv_game_detail_title);
        gameName = rootView.findViewById(R.id.jqBox_tv_game_detail_name);
        tensDigitText = rootView.findViewById(R.id.jqBox_tv_game_detail_tens_digit);
        digitText = rootView.findViewById(R.id.jqBox_tv_game_detail_digit);
        remainingText = rootView.findViewById(R.id.jqBox_tv_game_detail_remaining);
        statusText = rootView.findViewById(R.id.jqBox_tv_game_detail_status);
        deviceIdText = rootView.findViewById(R.id.jqBox_tv_game_detail_device_id);
        conditionText = rootView.findViewById(R.id.jqBox_tv_game_detail_condition);
        roleRecyclerView = rootView.findViewById(R.id.jqBox_rv_game_detail_user_info);
        avatarImage = rootView.findViewById(R.id.jqBox_iv_game_detail_avatar);
        refreshButton = rootView.findViewById(R.id.jqBox_iv_game_detail_refresh);
        startTaskButton = rootView.findViewById(R.id.jqBox_bt_game_detail_start_task);
        stepLayout = rootView.findViewById(R.id.jqBox_ll_game_detail_step);
        stepTitleIcon = rootView.findViewById(R.id.jqBox_iv_game_detail_step_title);
        stepOpenIcon = rootView.findViewById(R.id.jqBox_iv_game_detail_step_open);
        packUpIcon = rootView.findViewById(R.id.jqBox_iv_game_detail_pack_up);
        stepRecyclerView = rootView.findViewById(R.id.jqBox_rv_game_detail_step);
        magicIndicator = rootView.findViewById(R.id.jqBox_magic_indicator);
        viewPager = rootView.findViewById(R.id.jqBox_vp_game_detail);
        // Roles show in a two-column grid and steps in a vertical list; both adapters hold the
        // field lists directly.
        roleRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        roleAdapter = new GameDetailRoleAdapter(roles);
        roleRecyclerView.setAdapter(roleAdapter);
        stepRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        stepAdapter = new GameStepAdapter(steps);
        stepRecyclerView.setAdapter(stepAdapter);
        // Registers this fragment with Aria's download receiver.
        Aria.download(this).register();
        // Recent-game database: onStartGame inserts the entry for awardId and showToast deletes
        // it.
        dbHelper = new RecentGameDatabase(activity, "yzb.db", null, 4);
        backLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        conditionText.setOnClickListener(this);
        stepOpenIcon.setOnClickListener(this);
        packUpIcon.setOnClickListener(this);
        // Download button actions are handled by DownloadButtonListener, which reads the current
        // award.
        startTaskButton.setOnDownLoadClickListener(new DownloadButtonListener());
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Builds the tabs on the first call only: for each category it adds the title and a rank-list
     * page when getIsRank() is 1, otherwise a task-list page. Later calls update the existing
     * pages in place by index, so the number and order of categories must match the first load.
     */
    public final void bindTabs(ResultAwardDetail.DataBean award) {
        if (pages.isEmpty()) {
            for (ResultAwardDetail.DataBean.CatesBean item : award.getCates()) {
                tabTitles.add(item.getItemName());
                if (item.getIsRank() == 1) {
                    pages.add(TaskListFragment.newRankList(item.getRankTips(), item.getRankItems()));
                } else {
                    pages.add(TaskListFragment.newTaskList(item.getItems(), item.getAwardId(), item.getAwardType()));
                }
            }
            FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), pages);
            viewPager.setAdapter(pagerAdapter);
            // Keeps every page alive once created; with three tabs the limit is 2, so no page is
            // destroyed when switching.
            viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
            viewPager.setCanScroll(true);
            CommonNavigator navigator = new CommonNavigator(activity);
            TabTitleAdapter tabAdapter = new TabTitleAdapter(tabTitles);
            tabAdapter.setOnTabClickListener(new TabTitleAdapter.OnTabClickListener() {
                @Override
                public void onTabClick(int index) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Asks for a fresh layout whenever another page becomes selected; the other two
            // callbacks do nothing.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    viewPager.requestLayout();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            navigator.setAdapter(tabAdapter);
            magicIndicator.setNavigator(navigator);
            // Links indicator and pager so scrolling the pager moves the tab highlight; tab clicks
            // go the other way through onTabClick.
            ViewPagerHelper.bind(magicIndicator, viewPager);
        } else {
            // Every page was created as a TaskListFragment in the first branch, so the cast holds;
            // index i pairs page i with category i of the new data.
            for (int i = 0; i < pages.size(); i++) {
                TaskListFragment taskList = (TaskListFragment) pages.get(i);
                if (award.getCates().get(i).getIsRank() == 1) {
                    taskList.updateRanks(award.getCates().get(i).getRankItems());
                } else {
                    taskList.updateTasks(award.getCates().get(i).getItems());
                }
            }
        }
    }

    public class DownloadButtonListener implements DownloadProgressButton.OnDownloadClickListener {

        @Override
        public void onStartGame() {
            // Nothing can start before the detail has loaded.
            if (award == null) {
                return;
            }
            // Records the game in the recent list before starting, with the current bonusText and
            // empty strings and zero for the remaining fields.
            dbHelper.insertRecentGame(awardId, award.getAwardName(), award.getIcon(),
                    award.getIntro(), bonusText, "", "", "",
                    0);

            // osType 1 goes through the storage permission check to an APK download, and osType 3
            // opens the download URL in a web view; any other value only records the recent entry.
            if (award.getOsType() == 1) {
                ensureStoragePermission();
            } else if (award.getOsType() == 3) {
                GameActivity.startWebView(activity, award.getAwardName(), award.getDownloadUrl());
            }
        }

        @Override
        public void onOpen() {
            // Tries three outcomes in order: launch the installed package; if that fails but the
            // downloaded file still exists, switch to install state 1; otherwise cancel the Aria
            // task with file removal and reset to idle state -1. Any exception, such as having no
            // download entity for the URL, resets to idle with a generic error toast.
            try {
                if (AppUtils.launchApp(award.getPkgName())) {
                    return;
                }
                if (AppUtils.fileExists(award.getDownLoadPath())) {
                    award.setState(1);
                    startTaskButton.showInstallState();
                    ToastUtils.showToastRes(R.string.app_uninstall_error_tips);
                    return;
                }
                long taskId = Aria.download(this).getFirstDownloadEntity(award.getDownloadUrl()).getId();
                Aria.download(this)
                        .load(taskId)
                        .cancel(true);
                award.setState(-1);
                startTaskButton.showIdleState();
                ToastUtils.showToastRes(R.string.app_not_exists_error_tips);
            } catch (Exception e) {
                e.printStackTrace();
                startTaskButton.showIdleState();
                ToastUtils.showToastRes(R.string.unknown_open_error_tips);
            }
        }

        @Override
        public void onPause() {
            // Finds the Aria task through the first entity stored for the award's download URL and
            // stops it.
            long taskId = Aria.download(this).getFirstDownloadEntity(award.getDownloadUrl()).getId();
            Aria.download(this)
                    .load(taskId)
                    .stop();
        }

        @Override
        public void onResume() {
            // Same lookup as onPause, then resumes that task.
            long taskId = Aria.download(this).getFirstDownloadEntity(award.getDownloadUrl()).getId();
            Aria.download(this)
                    .load(taskId)
                    .resume();
        }

        @Override
        public void onInstall() {
            // When installing fails, the download is cancelled with its file removed and the award
            // goes back to state -1 with the button in idle state.
            if (!AppUtils.installApk(award.getDownLoadPath())) {
                long taskId = Aria.download(this).getFirstDownloadEntity(award.getDownloadUrl()).getId();
                Aria.download(this)
                        .load(taskId)
                        .cancel(true);
                award.setState(-1);
                startTaskButton.showIdleState();
                ToastUtils.showToastRes(R.string.install_error_tips);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshDownloadState runs against the previously loaded award, picking up installs or
        // downloads that changed while the screen was hidden; loadDetail then fetches fresh data,
        // whose handler syncs the state again. On the first resume award is still null and only
        // the load has an effect.
        refreshDownloadState();
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        // The refresh icon and the condition text both reload the detail; the open and pack-up
        // icons both toggle the step list.
        if (v.getId() == R.id.jqBox_rl_game_detail_back) {
            activity.finish();
        } else if (v.getId() == R.id.jqBox_iv_game_detail_refresh) {
            loadDetail();
        } else if (v.getId() == R.id.jqBox_tv_game_detail_condition) {
            loadDetail();
        } else if (v.getId() == R.id.jqBox_iv_game_detail_step_open) {
            toggleStepList();
        } else if (v.getId() == R.id.jqBox_iv_game_detail_pack_up) {
            toggleStepList();
        }
    }

    public final void ensureStoragePermission() {
        // Request code 1 here is the one onRequestPermissionsResult checks; when the permission is
        // already granted the download starts at once.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            downloadApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 1 starts the download; a denial, an empty result array or any
        // other request code shows the grant-permission toast.
        if (1 == requestCode && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            downloadApk();
        } else {
            ToastUtils.showToastRes(R.string.please_grant_permission);
        }
    }

    public final void downloadApk() {
        // Needs a loaded award with a non-empty download URL. The target is apkDirectory plus the
        // package name plus .apk, e.g. package com.example.game gives
        // apkDirectory/com.example.game.apk; the award is stored as JSON in the task's extend
        // field, and the button shows the waiting state after the task is created.
        if (award == null || TextUtils.isEmpty(award.getDownloadUrl())) {
            ToastUtils.showToastRes(R.string.please_check_url);
            return;
        }
        String filePath = AppConfig2.apkDirectory + award.getPkgName() + ".apk";
        // A package name containing path segments such as ../x would place the file outside the
        // APK directory, so such a download is refused.
        if (!isInApkDirectory(filePath)) {
            ToastUtils.showToastRes(R.string.please_check_url);
            return;
        }
        Aria.download(this)
                .load(award.getDownloadUrl())
                .setFilePath(filePath)
                .setExtendField(new Gson().toJson(award))
                .create();
        startTaskButton.showWaitingState();
    }

    /**
     * Compares canonical parent directories: a probe file name inside apkDirectory gives the
     * expected directory, and path passes only if its own canonical parent is that same directory.
     * A file in a subdirectory therefore fails too, and an IOException during resolution counts as
     * outside.
     */
    private static boolean isInApkDirectory(String path) {
        try {
            File expected = new File(AppConfig2.apkDirectory + "a.apk").getCanonicalFile().getParentFile();
            File actual = new File(path).getCanonicalFile().getParentFile();
            return expected != null && expected.equals(actual);
        } catch (IOException e) {
            return false;
        }
    }

    public void loadDetail() {
        presenter.loadAwardDetail(awardId);
    }

    public final void toggleStepList() {
        // Flips based on the step list's current visibility: collapsing shows the title icon and
        // the down arrow, expanding shows the pack-up icon and the up arrow.
        if (stepRecyclerView.getVisibility() == View.VISIBLE) {
            stepOpenIcon.setImageResource(R.drawable.ic_try_play_description_down);
            stepTitleIcon.setVisibility(View.VISIBLE);
            packUpIcon.setVisibility(View.GONE);
            stepRecyclerView.setVisibility(View.GONE);
        } else {
            stepOpenIcon.setImageResource(R.drawable.ic_try_play_description_up);
            stepTitleIcon.setVisibility(View.GONE);
            packUpIcon.setVisibility(View.VISIBLE);
            stepRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public AwardDetailPresenter createPresenter() {
        return new AwardDetailPresenter(this);
    }

    public final void refreshDownloadState() {
        // Only osType 1 awards have a local download. The stored Aria entity, if any, supplies
        // state, file path and percent; an installed package then overrides that with state -2 and
        // the open state, so the install check must come after the entity copy.
        if (award == null) {
            return;
        }
        if (award.getOsType() == 1) {
            DownloadEntity downloadEntity = Aria.download(this).getFirstDownloadEntity(award.getDownloadUrl());
            if (downloadEntity != null) {
                award.setState(downloadEntity.getState());
                award.setDownLoadPath(downloadEntity.getFilePath());
                award.setProcess(downloadEntity.getPercent());
                startTaskButton.setState(downloadEntity.getState());
            }
            // already installed: the button offers to open the app
            if (AppUtils.isAppInstalled(award.getPkgName())) {
                award.setState(-2);
                startTaskButton.showOpenState();
            }
        }
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showToast(String msg) {
        // Ends the refresh spinner and removes the recent-game entry for awardId before showing
        // the presenter's message.
        refreshLayout.setRefreshing(false);
        dbHelper.deleteRecentGame(awardId);
        ToastUtils.showToast(msg);
    }

    @Override
    public void onAwardDetailLoaded(ResultAwardDetail.DataBean data) {
        refreshLayout.setRefreshing(false);
        award = data;
        // Copies the award's unit into the static AppConfig.unit.
        AppConfig.unit = award.getUnit();
        ImageLoader2.loadImage(activity, data.getIcon(), R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small, avatarImage);
        titleText.setText(data.getAwardName());
        gameName.setText(data.getAwardName());
        // Days left show as two digits: 37 becomes 3 and 7, 5 becomes 0 and 5, and anything above
        // 99 is capped at 9 and 9.
        if (data.getLeftDay() > 99) {
            tensDigitText.setText("9");
            digitText.setText("9");
        } else {
            tensDigitText.setText(String.valueOf(data.getLeftDay() / 10));
            digitText.setText(String.valueOf(data.getLeftDay() % 10));
        }
        // Kept in bonusText so onStartGame can store it with the recent-game entry.
        bonusText = AppUtils.formatMoney(data.getLeftBonus(), HallFragment.AMOUNT_TYPE_DEFAULT).toString();
        remainingText.setText(String.format(AppUtils.getStringById(R.string.remaining_format), bonusText));
        // Falls back to the oaid when no device id is set.
        String deviceId = TextUtils.isEmpty(AppConfig.deviceId) ? AppConfig.oaid : AppConfig.deviceId;
        deviceIdText.setText(String.format(AppUtils.getStringById(R.string.device_id_format), deviceId));
        conditionText.setText(Html.fromHtml(data.getDescription()));
        // A null or empty role list hides the grid and leaves the old roles in the list untouched;
        // otherwise the shared list is refilled in place and the adapter notified.
        if (data.getRole() == null || data.getRole().isEmpty()) {
            statusText.setText(R.string.not_register);
            roleRecyclerView.setVisibility(View.GONE);
        } else {
            statusText.setText(R.string.bound);
            roleRecyclerView.setVisibility(View.VISIBLE);
            roles.clear();
            roles.addAll(data.getRole());
            roleAdapter.notifyDataSetChanged();
        }
        // Same pattern for steps, hiding the whole step block when there are none.
        if (data.getStep() == null || data.getStep().isEmpty()) {
            stepLayout.setVisibility(View.GONE);
        } else {
            stepLayout.setVisibility(View.VISIBLE);
            steps.clear();
            steps.addAll(data.getStep());
            stepAdapter.notifyDataSetChanged();
        }
        // Download state is synced after award is replaced so the new award object takes on the
        // local download state; tabs are built or updated last.
        refreshDownloadState();
        bindTabs(data);
    }

    /**
     * Each Aria callback maps to a fixed state code: pre and wait 3, running 4, fail 0, cancel -1,
     * stop 2, complete 1.
     */
    public void onDownloadPre(DownloadTask task) {
        updateDownloadState(task, 3);
    }

    public void onDownloadWait(DownloadTask task) {
        updateDownloadState(task, 3);
    }

    public void onDownloadRunning(DownloadTask task) {
        updateDownloadState(task, 4);
    }

    public void onDownloadFail(DownloadTask task) {
        updateDownloadState(task, 0);
    }

    public void onDownloadCancel(DownloadTask task) {
        updateDownloadState(task, -1);
    }

    public void onDownloadStop(DownloadTask task) {
        updateDownloadState(task, 2);
    }

    public void onDownloadComplete(DownloadTask task) {
        // After marking the task complete, installs its file when the task belongs to this award's
        // URL.
        updateDownloadState(task, 1);
        if (award != null && TextUtils.equals(award.getDownloadUrl(), task.getKey())) {
            AppUtils.installApk(task.getFilePath());
        }
    }

    @Override
    public void onRefresh() {
        loadDetail();
    }

    public final void updateDownloadState(DownloadTask task, int state) {
        // Ignores tasks whose key differs from the award's download URL, so events for other
        // downloads leave this screen unchanged. Progress, state and file path are copied into
        // award before the button updates, so a later refreshDownloadState starts from the same
        // values. Any exception, such as a null download URL, is logged and swallowed.
        try {
            if (award == null || !award.getDownloadUrl().equals(task.getKey())) {
                return;
            }
            award.setProcess(task.getPercent());
            award.setState(state);
            award.setDownLoadPath(task.getFilePath());
            startTaskButton.setProgress(task.getPercent());
            startTaskButton.setState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

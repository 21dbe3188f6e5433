/*
 * Shows one game task's detail screen: it loads the detail through the presenter, fills the
 * header, registration panel and category tabs in showGameDetail, and lists the tasks or rankings
 * for the selected tab. The loading flag is shared by the load, refresh and error paths so each
 * result knows whether it answers the first load or a manual refresh. The start button resolves,
 * in order, to launching the installed game, installing a downloaded apk, cancelling an active
 * download or requesting storage permission to start one. Download progress arrives as
 * DownloadInfo events on the main thread and is drawn onto the same button. The fragment registers
 * with EventBus after its first load request and unregisters in onDestroy.
 */
package app.game.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.DownloadInfo;
import com.valmeren.boxsdk.bean.GameDetailBean;
import com.valmeren.boxsdk.bean.GameTaskCategory;
import com.bumptech.glide.Glide;
import com.valmeren.boxsdk.views.DTabLayout;
import com.valmeren.boxsdk.views.LoadRetryView;
import com.valmeren.boxsdk.views.ProgressButton;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.AppConfig;
import app.base.BaseFragment2;
import app.download.DownloadManager;
import app.download.DownloadTasks;
import app.welfare.AdvertDetailPresenter;
import app.welfare.AdvertDetailPresenterImpl;
import app.welfare.AdvertDetailView;
import app.permission.DeviceUtils;
import app.permission.PermissionRequester;
import app.reward.adapter.GameTaskAdapter;
import app.reward.adapter.TaskListAdapter;
import app.ui.decoration.ListDividerDecoration;
import app.common.ClickUtils;
import app.sdk.box.ui.dialog.ConfirmDialog;
import app.sdk.box.ui.dialog.DialogClickListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 游戏任务详情
 */
public class GameDetailFragment2 extends BaseFragment2 implements AdvertDetailView, View.OnClickListener {
    /** 请求详情用的 ID */
    public String gameId;
    /** 是否单独的详情页 */
    public boolean isSingleDetail = false;
    /** 游戏详情 */
    public GameDetailBean gameDetail;
    /** 当前选中的任务分类 */
    public int tabPosition = 0;
    /** 是否首次加载（否则为手动刷新） */
    public boolean loading = true;
    /**
     * Created in onFirstVisible; every load and refresh casts it to AdvertDetailPresenterImpl to
     * call loadAdvertDetail, and onDestroy uses its tag to cancel requests.
     */
    public AdvertDetailPresenter presenter;
    /**
     * Spin applied to the refresh icon while a manual refresh is running; a success or error
     * result clears it.
     */
    public Animation rotateAnimation;

    public DddTitleBar titleBar;
    public LoadRetryView loadView;
    public ImageView logoView;
    public TextView gameNameText;
    public TextView jackpotText;
    public TextView vipText;
    public TextView daysText;
    public TextView registerStatusText;
    public ImageView refreshButton;
    public View unregisterLayout;
    public TextView unregisterDownText;
    public TextView qqText;
    public TextView strategyText;
    public View registerLayout;
    public TextView gameIdText;
    public TextView roleText;
    public TextView areaText;
    public TextView levelText;
    public TextView payText;
    public TextView winGoldText;
    public TextView winTicketText;
    public TextView registerTipView;
    public DTabLayout tabLayout;
    public RecyclerView taskRecycler;
    public TaskListAdapter taskAdapter;
    public View descLayout;
    public TextView descText;
    public RecyclerView rankRecycler;
    public GameTaskAdapter rankAdapter;
    public ProgressButton startButton;

    /**
     * Guards the install and apk-file check at the end of showGameDetail; that block runs while
     * this is false.
     */
    public boolean installChecked = false;
    /**
     * Once true, onVisible skips its package check, because the button already reads "继续任务".
     */
    public boolean gameInstalled = false;
    /**
     * Local file for the downloaded apk, set in showGameDetail from a 16-character MD5 of the
     * download URL plus ".apk" inside DownloadManager.downloadDir, so one URL always maps to one
     * file; the start button and the "over" event both read it.
     */
    public String apkPath;

    @Override
    public int getLayoutId() {
        return R.layout.ddd_game_detail_frg;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
        loadView = (LoadRetryView) view.findViewById(R.id.load_view);
        logoView = (ImageView) view.findViewById(R.id.game_logo_iv);
        gameNameText = (TextView) view.findViewById(R.id.game_name_tv);
        jackpotText = (TextView) view.findViewById(R.id.jackpot_tv);
        LinearLayout daysLayout = (LinearLayout) view.findViewById(R.id.days_layout);
        daysText = (TextView) view.findViewById(R.id.days_tv);
        registerStatusText = (TextView) view.findViewById(R.id.register_status_tv);
        vipText = (TextView) view.findViewById(R.id.vip_tv);
        refreshButton = (ImageView) view.findViewById(R.id.refresh_iv);
        unregisterLayout = view.findViewById(R.id.unregister_layout);
        unregisterDownText = (TextView) view.findViewById(R.id.unregister_down_tv);
        qqText = (TextView) view.findViewById(R.id.qq_tv);
        strategyText = (TextView) view.findViewById(R.id.strategy_tv);
        registerLayout = view.findViewById(R.id.register_layout);
        gameIdText = (TextView) view.findViewById(R.id.gameid_tv);
        roleText = (TextView) view.findViewById(R.id.role_tv);
        areaText = (TextView) view.findViewById(R.id.area_tv);
        levelText = (TextView) view.findViewById(R.id.level_tv);
        payText = (TextView) view.findViewById(R.id.pay_tv);
        winGoldText = (TextView) view.findViewById(R.id.win_gold_tv);
        winTicketText = (TextView) view.findViewById(R.id.win_ticket_tv);
        registerTipView = (TextView) view.findViewById(R.id.register_tip_tv);
        tabLayout = (DTabLayout) view.findViewById(R.id.tab_layout);
        taskRecycler = (RecyclerView) view.findViewById(R.id.task_rv);
        descLayout = view.findViewById(R.id.desc_layout);
        descText = (TextView) view.findViewById(R.id.desc_tv);
        rankRecycler = (RecyclerView) view.findViewById(R.id.rank_rv);
        startButton = (ProgressButton) view.findViewById(R.id.start_btn);
    }

    /**
     * Checks the package again each time the fragment becomes visible, so a game installed while
     * the user was away is picked up; it waits until gameDetail has loaded because the package
     * name comes from it.
     */
    @Override
    public void onVisible() {
        // 游戏已安装时切换按钮文字
        if (!gameInstalled && gameDetail != null) {
            if (DeviceUtils.isPackageInstalled(activity, gameDetail.getAppPkgName())) {
                startButton.setText("继续任务");
                gameInstalled = true;
            }
        }
    }

    @Override
    public void onCreateLazy() {
        // 获取参数
        Bundle arguments = getArguments();
        // The id read here is the one that onFirstVisible, the retry button and the refresh button
        // pass to loadAdvertDetail.
        gameId = arguments.getString("id");
        isSingleDetail = arguments.getBoolean("isSingleDetail", false);
    }

    @Override
    public void onFirstVisible() {
        titleBar.setListener(new DddTitleBar.TitleViewResultListener() {
            @Override
            public void onTitleViewResultListener(View v, int action, String extra) {
                // Action values come from DddTitleBar; actions other than 2 and 4 are ignored.
                if (action == 2) {
                    goBack();
                } else if (action == 4) {
                    RecordFragment recordFragment = new RecordFragment();
                    DeviceUtils.replaceFragment(getFragmentManager(), recordFragment, R.id.content_frg);
                }
            }
        });

        // The retry view counts as a first load again, so loading is set back to true and a later
        // failure shows the error view instead of a toast.
        loadView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading = true;
                loadView.showLoading();
                ((AdvertDetailPresenterImpl) presenter).loadAdvertDetail(gameId);
            }
        });

        // Switching tabs only re-renders from the cached gameDetail; it makes no new request.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                showTaskCategory(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        refreshButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        strategyText.setOnClickListener(this);

        // The record shortcut on the right of the title bar is shown only on a standalone detail
        // page and only when the user's getIsMSys value is nonzero.
        if (AppConfig.getUser().getIsMSys() != 0 && isSingleDetail) {
            titleBar.getRightImageButton().setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightImageButton().setVisibility(View.GONE);
        }

        // A linear interpolator keeps the rotation at constant speed, so a repeating spin has no
        // easing at each turn.
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        ListDividerDecoration decoration = new ListDividerDecoration(activity, 0);
        taskRecycler.addItemDecoration(decoration);
        taskRecycler.setLayoutManager(manager);
        taskAdapter = new TaskListAdapter(activity);
        taskRecycler.setAdapter(taskAdapter);

        // The rank list gets its own layout manager and decoration, because a RecyclerView cannot
        // share a layout manager with another.
        manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        decoration = new ListDividerDecoration(activity, 0);
        rankRecycler.addItemDecoration(decoration);
        rankRecycler.setLayoutManager(manager);
        rankAdapter = new GameTaskAdapter(activity);
        rankRecycler.setAdapter(rankAdapter);

        // The presenter reports back through the AdvertDetailView methods, which lead into
        // showGameDetail on success and onRequestError on failure.
        presenter = new AdvertDetailPresenterImpl(this);
        loadView.showLoading();
        ((AdvertDetailPresenterImpl) presenter).loadAdvertDetail(gameId);

        // Registered only after the first load starts, so download events before this point are
        // not received; onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    public void showGameDetail(GameDetailBean detail) {
        // A detail with show type 1 means the feature is closed, so the page leaves at once and
        // nothing below runs.
        if (detail.getShowType() == 1) {
            // 功能未开放
            Log.i("DingBoxSdk", "功能未开放");
            goBack();
            return;
        }
        // 隐藏加载中页面
        if (loading) {
            // On a first load only the loading view is hidden; otherwise this answers a refresh,
            // so the spin stops, the button is enabled again and a success toast is shown.
            loadView.setVisibility(View.GONE);
        } else {
            refreshButton.clearAnimation();
            refreshButton.setClickable(true);
            showToast("刷新成功");
        }

        // Cached before the tabs are built, because showTaskCategory and the tab listener read
        // categories and progress values from this field.
        gameDetail = detail;

        // With an empty icon URL, Glide is not called and the view keeps whatever image it already
        // had.
        if (!TextUtils.isEmpty(detail.getIcon())) {
            Glide.with(activity)
                    .load(detail.getIcon())
                    .placeholder(R.drawable.ddd_icon_game_def)
                    .error(R.drawable.ddd_icon_game_def)
                    .into(logoView);
        }
        gameNameText.setText(detail.getAdvertName());
        jackpotText.setText("剩余" + DeviceUtils.formatCount(detail.getAdvertTotalPrice()) + AppConfig.getUser().getUnit());
        vipText.setText("（VIP号: " + AppConfig.getUser().getUserId() + "）");

        daysText.setText(detail.getSurplusDays());
        // Activation 0 means the task is open and the account is registered, so the registration
        // panel with level, recharge and winnings is shown; any other value shows the unregistered
        // help text and the customer QQ instead.
        if (detail.getActivation() == 0) {
            // 任务开启中
            startButton.setText("继续任务");
            registerStatusText.setText("您已注册");
            unregisterLayout.setVisibility(View.GONE);
            // 已注册
            registerLayout.setVisibility(View.VISIBLE);
            // 注册信息
            gameIdText.setText(detail.getGameId());
            roleText.setText(detail.getGameName());
            areaText.setText(TextUtils.isEmpty(detail.getGameArea()) ? "无" : detail.getGameArea());
            levelText.setText(DeviceUtils.formatCount(detail.getGrade()) + "级");
            payText.setText(DeviceUtils.formatCount(detail.getTotalRecharge()) + "元");
            winGoldText.setText(DeviceUtils.formatCount(detail.getWinGoldTotal()));
            winTicketText.setText(DeviceUtils.formatCount(detail.getWinCouponTotal()));

            String tipText = "你已成功注册游戏账号，若数据未及时更新，可能有延迟，请点击刷新按钮后更新数据，奖励由系统自动发放，请到“奖励记录”页面中查看。";
            SpannableString tipSpanness = new SpannableString(tipText);
            // Indices 27 to 31 cover the four characters "点击刷新" in the tip text; if the wording
            // changes, these offsets must be recounted or the link lands on the wrong words.
            setLinkSpan(tipSpanness, 27, 31);
            registerTipView.setText(tipSpanness);
            registerTipView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // 任务未开启
            startButton.setText("开启任务");
            registerStatusText.setText("尚未注册");
            unregisterLayout.setVisibility(View.VISIBLE);
            // 未注册
            registerLayout.setVisibility(View.GONE);
            // 未注册提示
            String unregisterText = "请点击“开始任务”下载安装游戏，进入游戏之后回来点击刷新按钮，显示游戏账号后才能参与任务获取奖励。";
            SpannableString unregisterSpanness = new SpannableString(unregisterText);
            // Here 24 to 28 covers "点击刷新" in the unregistered text, counted the same way as the
            // registered tip.
            setLinkSpan(unregisterSpanness, 24, 28);
            unregisterDownText.setText(unregisterSpanness);
            unregisterDownText.setMovementMethod(LinkMovementMethod.getInstance());
            qqText.setText(AppConfig.getUser().getCustomerQQ());
        }

        // Tabs are rebuilt from scratch on every load or refresh, so categories that the server
        // removed disappear.
        tabLayout.removeAllTabs();
        List<GameTaskCategory> list = detail.getTaskCategoryVos();
        for (int i = 0; i < list.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i).getCategoryName()));
        }
        // More than three categories scroll with centered tabs; for example, five categories
        // scroll, while two share the width in fixed mode.
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        tabLayout.setFixedCount(3);
        // The selection goes back to the first category after each rebuild, and it is rendered
        // explicitly rather than waiting on a tab event.
        tabPosition = 0;
        showTaskCategory(tabPosition);

        // 已在其他渠道开启过
        if ("1".equals(detail.getIsRegister())) {
            // An isRegister value of "1" only adds this notice; the rest of the screen is filled
            // as usual.
            showToast("已在其他渠道开启过该任务");
        }

        if (!installChecked && gameDetail != null) {
            // 查询是否已安装
            String md5Url = DeviceUtils.md5Hash16(gameDetail.getDownloadUrl());
            // The file name depends only on the download URL, so a file left by an earlier
            // download is found again here.
            String filename = md5Url + ".apk";
            apkPath = DownloadManager.downloadDir + filename;
            // An installed game takes priority over a leftover apk; the install label is shown
            // only when the game is absent and the file exists.
            if (DeviceUtils.isPackageInstalled(activity, gameDetail.getAppPkgName())) {
                startButton.setText("继续任务");
                gameInstalled = true;
            } else {
                File file = new File(apkPath);
                if (file.exists()) {
                    startButton.setText("立即安装");
                }
            }
        }
    }

    /**
     * 设置点击刷新的文字
     * @param spanness 文字
     * @param startIndex 点击串的开始位置
     * @param endIndex 点击串的结束位置
     */
    public final void setLinkSpan(SpannableString spanness, int startIndex, int endIndex) {
        // Tapping the link works like the refresh button, but only while that button is clickable,
        // so a tap during a running refresh starts no second request.
        spanness.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // 刷新
                if (refreshButton.isClickable()) {
                    refreshButton.performClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range gets an orange color, because removing the underline leaves color as the
        // only mark of the link.
        spanness.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8239")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 显示领取任务类型
     */
    public final void showTaskCategory(int position) {
        // Requires gameDetail to be loaded; the tab listener and showGameDetail both call this
        // only after it has been cached.
        List<GameTaskCategory> taskCategoryVos = gameDetail.getTaskCategoryVos();
        // Both lists are hidden first, so exactly one becomes visible below, or neither when the
        // position is out of range.
        rankRecycler.setVisibility(View.GONE);
        taskRecycler.setVisibility(View.GONE);
        // A position at or past the list size returns with both lists hidden; the description
        // panel keeps whatever state it had before.
        if (taskCategoryVos.size() <= position) {
            return;
        }
        GameTaskCategory bean = taskCategoryVos.get(position);
        int index = 0;
        if (TextUtils.isEmpty(bean.getDesc())) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            descText.setText(bean.getDesc());
        }
        // Categories flagged "ranking_type" use the expandable rank adapter; every other flag
        // falls through to the plain task list.
        if (bean.getCategoryFlag().equals("ranking_type")) {
            // 显示排行榜
            rankRecycler.setVisibility(View.VISIBLE);
            GameTaskAdapter adapter = rankAdapter;
            adapter.groups = bean.getTaskContent();
            adapter.expanded.clear();
            List<Boolean> states = adapter.expanded;
            // The expanded list is kept one entry per group, because the rank adapter reads
            // expansion state by group index.
            for (int i = 0; i < adapter.groups.size(); i++) {
                states.add(Boolean.FALSE);
            }
            adapter.notifyDataSetChanged();
            rankAdapter.notifyDataSetChanged();
            // 仅第一项为 true
            GameTaskAdapter rank = rankAdapter;
            // The final state opens only the first group; for example, three groups end as [true,
            // false, false], and an empty list leaves expanded empty.
            if (rank.groups.size() - 1 >= 0) {
                rank.expanded.clear();
                for (; index < rank.groups.size(); index++) {
                    rank.expanded.add(index == 0 ? Boolean.TRUE : Boolean.FALSE);
                }
            }
        } else {
            // 任务列表
            taskRecycler.setVisibility(View.VISIBLE);
            // The task list gets one progress number chosen by the category's taskType and taken
            // from the account totals in gameDetail.
            taskAdapter.tasks = bean.getTaskContent();
            String taskType = bean.getTaskType();
            String level = gameDetail.getGrade();
            String charge = gameDetail.getTotalRecharge();
            String gold = gameDetail.getWinGoldTotal();
            String coupon = gameDetail.getWinCouponTotal();
            // A value that fails to parse, including a null, is caught and leaves progress at 0;
            // an unknown taskType also keeps 0. For example, "recharge" with a total recharge of
            // "35.5" gives 35.5.
            float progress = 0;
            taskAdapter.progress = 0.0F;
            if ("grade".equals(taskType)) {
                try {
                    progress = Float.parseFloat(level);
                } catch (Exception e) {
                    // 解析失败时保持 0
                }
                taskAdapter.progress = progress;
            } else if ("recharge".equals(taskType)) {
                try {
                    progress = Float.parseFloat(charge);
                } catch (Exception e) {
                    // 解析失败时保持 0
                }
                taskAdapter.progress = progress;
            } else if ("gold".equals(taskType)) {
                try {
                    progress = Float.parseFloat(gold);
                } catch (Exception e) {
                    // 解析失败时保持 0
                }
                taskAdapter.progress = progress;
            } else if ("coupon".equals(taskType)) {
                try {
                    progress = Float.parseFloat(coupon);
                } catch (Exception e) {
                    // 解析失败时保持 0
                }
                taskAdapter.progress = progress;
            }
            // Reached only for the task-list branch; the rank branch notifies its own adapter
            // above.
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 接口错误
     */
    public void onRequestError(int code) {
        // Codes 2105, 2118 and 2220 each get special handling; every other code goes to the
        // generic branch at the end.
        if (code == 2105) {
            showFrozenNotice();
        } else if (code == 2118) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle("提示");
            dialog.setMessage("该任务暂未开放！");
            // Only button position 1 closes the dialog and leaves the page; other positions leave
            // the dialog open.
            dialog.clickListener = new DialogClickListener() {
                @Override
                public void onClick(int position) {
                    if (position == 1) {
                        dialog.dismiss();
                        // 返回
                        goBack();
                    }
                }
            };
            dialog.show();
        } else if (code == 2220) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle("提示");
            dialog.setMessage("任务已过期，请刷新任务列表！");
            dialog.clickListener = new DialogClickListener() {
                @Override
                public void onClick(int position) {
                    if (position == 1) {
                        dialog.dismiss();
                        // 返回
                        goBack();
                    }
                }
            };
            dialog.show();
        } else {
            // Generic failures use the same loading flag as showGameDetail: a first load shows the
            // retry view, while a refresh restores the button and shows a failure toast.
            if (loading) {
                loadView.showError();
            } else {
                refreshButton.clearAnimation();
                refreshButton.setClickable(true);
                showToast("刷新失败");
            }
        }
    }

    /**
     * Handles the refresh button, the start button and the strategy link, all registered in
     * onFirstVisible.
     */
    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isValidClick rejects are dropped before any branch runs.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }
        if (v == refreshButton) {
            // The button stays disabled until showGameDetail or onRequestError re-enables it,
            // which also blocks the refresh links built by setLinkSpan.
            refreshButton.setClickable(false);
            if (rotateAnimation != null) {
                refreshButton.startAnimation(rotateAnimation);
            }
            // Marks the request as a refresh, so the result is reported with a toast and does not
            // hide or show the loading view.
            loading = false;
            ((AdvertDetailPresenterImpl) presenter).loadAdvertDetail(gameId);
        } else if (v == startButton) {
            // Relies on apkPath and gameDetail, which showGameDetail sets after the first
            // successful load.
            File file = new File(apkPath);
            // An installed game is launched, and the local apk is deleted because it is no longer
            // needed; the return skips the install and download steps.
            if (DeviceUtils.isPackageInstalled(activity, gameDetail.getAppPkgName())) {
                // 跳转游戏
                Context context = this.activity;
                String appPkgName = gameDetail.getAppPkgName();
                try {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appPkgName);
                    // A launch failure, such as a package with no launch intent, is caught and
                    // ignored, and the apk is still deleted.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                    // 启动失败时忽略
                }
                // 删除本地 apk
                DeviceUtils.deleteRecursively(file, false);
                return;
            }

            // With a downloaded file, a successful install ends the click; if installApk returns
            // false, the file is deleted and the flow goes on to the download step.
            if (file.exists()) {
                // 安装程序包
                if (DeviceUtils.installApk(activity, apkPath)) {
                    return;
                }
                // 删除本地 apk
                DeviceUtils.deleteRecursively(new File(apkPath), true);
            }
            // Active downloads are keyed by URL, so a tap during a download cancels it instead of
            // starting a second one.
            if (DownloadManager.getInstance().activeCalls.containsKey(gameDetail.getDownloadUrl())) {
                // 取消下载
                DownloadManager downloadManager = DownloadManager.getInstance();
                String downloadUrl = gameDetail.getDownloadUrl();
                Call task = downloadManager.activeCalls.get(downloadUrl);
                if (task != null) {
                    task.cancel();
                }
                // The entry is removed and the manager moves to the next waiting download, so the
                // cancelled one stops holding an active slot.
                downloadManager.activeCalls.remove(downloadUrl);
                downloadManager.startNextPending();
            } else {
                // A new download starts only after the storage permissions are granted;
                // DownloadPermissionCallback continues from there.
                PermissionRequester requester = new PermissionRequester(activity);
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                requester.permissions.addAll(Arrays.asList(permissions));
                requester.request(new DownloadPermissionCallback(this));
            }
        } else if (v == strategyText) {
            // The strategy page is added on top of this fragment rather than replacing it, so this
            // page stays underneath.
            StrategyFragment strategyFragment = new StrategyFragment();
            DeviceUtils.addFragment(getFragmentManager(), strategyFragment, R.id.content_frg);
        }
    }

    /**
     * Runs on the main thread because it updates the start button directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadInfo downloadInfo) {
        // Events for other URLs are ignored, because the manager posts progress for every
        // download; events before the detail loads are ignored too.
        if (gameDetail == null || !downloadInfo.getUrl().equals(gameDetail.getDownloadUrl())) {
            return;
        }
        int size = 0; // 进度百分比
        // Each status sets both the fill and the label; terminal or waiting states draw a full bar
        // with a text label.
        if (downloadInfo.getDownloadStatus().equals("error")) {
            // 下载失败
            startButton.setProgress(100);
            startButton.setText("下载失败，点击重试");
        } else if (downloadInfo.getDownloadStatus().equals("wait")) {
            // 等待下载
            startButton.setProgress(100);
            startButton.setText("等待下载");
        } else if (downloadInfo.getDownloadStatus().equals("cancel")) {
            // 已取消
            startButton.setProgress(100);
            startButton.setText("开启任务");
        } else if (downloadInfo.getDownloadStatus().equals("download")) {
            // 下载中
            if (downloadInfo.getTotal() != 0L) {
                // Percent is progress times 100 divided by total; for example, 512 of 1024 bytes
                // gives 50. A zero total resets the button and shows 0%.
                size = (int) ((downloadInfo.getProgress() * 100L) / downloadInfo.getTotal());
            } else {
                startButton.resetState();
            }
            // Capped at 99, so 100 is drawn only by the "over" status.
            if (size >= 100) {
                size = 99;
            }
            startButton.setProgress(size);
            startButton.setText(size + "%");

        } else if (downloadInfo.getDownloadStatus().equals("pause")) {
            // 暂停下载
            startButton.resetState();
            // A paused download keeps its computed fill; with a zero total it stays at 0.
            if (downloadInfo.getTotal() != 0L) {
                size = (int) ((downloadInfo.getProgress() * 100L) / downloadInfo.getTotal());
            }
            if (size >= 100) {
                size = 99;
            }
            startButton.setProgress(size);
            startButton.setText(size + "%");
            startButton.setText("暂停下载，点击继续");
        } else if (downloadInfo.getDownloadStatus().equals("over")) {
            // 下载完成
            startButton.setProgress(100);
            startButton.setText("立即安装");
            // When the page is hidden, only the button label changes; a later tap on the start
            // button finds the file and installs it.
            if (!isVisible()) {
                return;
            }
            DeviceUtils.installApk(activity, apkPath);
        }
    }

    /**
     * Runs before super.onDestroy so pending requests and the EventBus registration end while the
     * fragment is still intact.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cancels the requests under the presenter's tag, so no detail result arrives after
            // the views are gone.
            DownloadTasks.cancel(((AdvertDetailPresenterImpl) presenter).tag);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

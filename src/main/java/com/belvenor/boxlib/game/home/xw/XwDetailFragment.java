/*
 * Shows the detail page of one Xw ad. The presenter loads it by adId, and onXwClickLoaded fills
 * the header texts and builds or refreshes the award tab pages. The download button then drives an
 * Aria download, install or launch of the ad's app, or opens a web view for link types. The latest
 * ResultXwClick is shared state: each load replaces it, Aria callbacks arriving through the
 * listener proxy update it, and the button listener reads it. initView must run before any load,
 * since it registers with Aria and opens the recent-games database that showToast and onStartGame
 * use.
 */
package com.belvenor.boxlib.game.home.xw;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultXwClick;
import com.belvenor.boxlib.bean.result.ResultXwDetail;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.home.hall.HallFragment;
import com.belvenor.boxlib.game.home.xw.task.TaskListFragment;
import com.belvenor.boxlib.view.DownloadProgressButton;
import com.belvenor.boxlib.view.FragmentPagerAdapter;
import com.belvenor.boxlib.view.SelfHeightViewPager;

import app.config.AppConfig;
import app.config.AppConfig2;
import app.db.RecentGameDatabase;
import com.google.gson.Gson;
import do_.do_.do_.ui.TabTitleAdapter;
import app.presenter.xw.XwDetailPresenter;
import app.presenter.xw.XwDetailView;
import app.util.AppUtils;
import app.util.ImageLoader2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Xw广告详情
 */
public class XwDetailFragment extends BaseFragment<XwDetailPresenter> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, XwDetailView {
    //ui
    public RelativeLayout backLayout;
    public SwipeRefreshLayout refreshLayout;
    public TextView titleText;
    public TextView nameText;
    public TextView tensText;
    public TextView unitsText;
    public TextView remainingText;
    public TextView deviceIdText;
    public TextView roleInfoText;
    public TextView conditionText;
    public ImageView avatarImage;
    public ImageView refreshButton;
    public TextView statusText;
    public DownloadProgressButton downloadButton;
    public MagicIndicator magicIndicator;
    public SelfHeightViewPager viewPager;

    //数据
    //广告id
    public String adId;
    //广告名字
    public String adName;
    //图片链接
    public String imgUrl;
    //游戏简介
    public String appIntro;
    //剩余金额
    public String moneyText;
    //点击状态对象
    public ResultXwClick xwClick;
    //近期游戏数据库
    public RecentGameDatabase database;

    //导航
    public List<BaseFragment> fragments=new ArrayList<>();
    /**
     * Tab titles, one per page in fragments, filled only on the first setupAwardPages call.
     */
    public List<String> titles=new ArrayList<>();
    //每个页面对应的奖励列表序号
    private final List<Integer> awardIndexes=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_xw_detail;
    }

    @Override
    public void initView(View view) {
        backLayout = view.findViewById(R.id.jqBox_rl_game_detail_back);
        refreshLayout = view.findViewById(R.id.jqBox_srl_game_detail);
        titleText = view.findViewById(R.id.jqBox_tv_game_detail_title);
        nameText = view.findViewById(R.id.jqBox_tv_game_detail_name);
        tensText = view.findViewById(R.id.jqBox_tv_game_detail_tens_digit);
        unitsText = view.findViewById(R.id.jqBox_tv_game_detail_digit);
        remainingText = view.findViewById(R.id.jqBox_tv_game_detail_remaining);
        statusText = view.findViewById(R.id.jqBox_tv_game_detail_status);
        deviceIdText = view.findViewById(R.id.jqBox_tv_game_detail_device_id);
        roleInfoText = view.findViewById(R.id.jqBox_tv_game_detail_role_info);
        conditionText = view.findViewById(R.id.jqBox_tv_game_detail_condition);
        avatarImage = view.findViewById(R.id.jqBox_iv_game_detail_avatar);
        refreshButton = view.findViewById(R.id.jqBox_iv_game_detail_refresh);
        downloadButton = view.findViewById(R.id.jqBox_bt_game_detail_start_task);
        magicIndicator = view.findViewById(R.id.jqBox_magic_indicator);
        viewPager = view.findViewById(R.id.jqBox_vp_game_detail);

        // Registers this fragment with Aria so download events are delivered to onPre,
        // onTaskRunning and the other callbacks below through the listener proxy.
        Aria.download(this).register();

        // Opened here so that showToast and the start-game button can write and delete recent-game
        // rows; both rely on initView having run.
        database = new RecentGameDatabase(activity, "yzb.db", null, 4);

        backLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        roleInfoText.setOnClickListener(this);
        // The download button reports pause, resume, start, install and open taps to the inner
        // listener, which acts on xwClick.
        downloadButton.setOnDownLoadClickListener(new DownloadButtonListener());
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    public XwDetailPresenter createPresenter() {
        return new XwDetailPresenter(this);
    }

    /**
     * The ad id is passed in the arguments bundle under KEY_AD_ID so that onCreate can read it
     * back, including after the fragment is recreated.
     */
    public static XwDetailFragment newInstance(String gameId) {
        XwDetailFragment gameDetailFragment = new XwDetailFragment();
        Bundle args = new Bundle();
        args.putString("KEY_AD_ID", gameId);
        gameDetailFragment.setArguments(args);
        return gameDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set when the fragment is built through newInstance. adId is later
        // passed to Integer.parseInt for the database calls, so it must be numeric.
        adId= getArguments().getString("KEY_AD_ID");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.jqBox_rl_game_detail_back) {
            // Closes the whole host activity rather than popping only this fragment.
            activity.finish();
        } else if (view.getId()== R.id.jqBox_iv_game_detail_refresh) {//刷新
            loadDetail();
        } else if(view.getId()== R.id.jqBox_tv_game_detail_role_info){//刷新
            // Tapping the role info text reloads the detail in the same way as the refresh icon.
            loadDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first with the xwClick from the previous load, so returning from an install or a
        // download shows the current button state before new data arrives; onXwClickLoaded runs it
        // again afterwards.
        refreshDownloadState();
        //数据重新加载一次
        loadDetail();
    }

    /**
     * 刷新状态
     */
    public final void refreshDownloadState() {
        // Only download type "0" is an app tracked by Aria; the link types have no download state
        // to sync.
        if (xwClick != null && xwClick.getDownType().equals("0")) {
            //app
            DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(xwClick.getAPPUrl());
            // Aria is asked for the first entity stored for this URL; when there is none, the
            // button keeps the state it already shows.
            if (entity != null) {
                xwClick.setState(entity.getState());
                xwClick.setDownLoadPath(entity.getFilePath());
                xwClick.setProcess(entity.getPercent());
                downloadButton.setState(entity.getState());
            }
            //判断是否已安装
            if (AppUtils.isAppInstalled(xwClick.getPackageName())) {
                xwClick.setState(-2);
                downloadButton.showOpenState();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        refreshLayout.setRefreshing(false);
        // A failed load removes this ad from the recent-games table. If adId does not parse as an
        // int, this throws before the toast is shown.
        database.deleteRecentGame(Integer.parseInt(adId));
        ToastUtils.showToast(msg);
    }

    @Override
    public void onXwClickLoaded(ResultXwDetail resultXwDetail, ResultXwClick xwClick) {
        refreshLayout.setRefreshing(false);
        // Replaced on every load; the download callbacks and the button listener all read this
        // field.
        this.xwClick=xwClick;
        //图片链接
        imgUrl = resultXwDetail.getADInfo().getBaseInfo().getImgUrl();
        ImageLoader2.loadImage(activity, imgUrl, R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small, avatarImage);
        //广告名字
        adName = resultXwDetail.getADInfo().getBaseInfo().getAdName();
        //介绍
        appIntro = resultXwDetail.getADInfo().getBaseInfo().getAppIntro();
        titleText.setText(adName);
        nameText.setText(adName);
        //剩余天数
        String usedDays = resultXwDetail.getADInfo().getBaseInfo().getStopTime();
        String nowDay = resultXwDetail.getADInfo().getBaseInfo().getNowDate();
        int remainingDays = AppUtils.daysBetween(usedDays, nowDay);
        // Remaining days are shown as two single digits capped at 99. For example, 37 gives "3"
        // and "7", while 150 gives "9" and "9".
        if (remainingDays > 99) {
            tensText.setText("9");
            unitsText.setText("9");
        } else {
            tensText.setText(String.valueOf(remainingDays / 10));
            unitsText.setText(String.valueOf(remainingDays % 10));
        }
        //剩余金额
        String useMoney = resultXwDetail.getADInfo().getBaseInfo().getAppAMoney().replace("元", "");
        // The money string drops the 元 suffix before parsing, so "12.5元" becomes 12.5. That value
        // is multiplied by AppConfig.exRate and formatted; a non-numeric value throws
        // NumberFormatException.
        moneyText = AppUtils.formatMoney(Double.parseDouble(useMoney) * AppConfig.exRate, HallFragment.AMOUNT_TYPE_DEFAULT).toString();
        remainingText.setText(String.format(AppUtils.getStringById(R.string.remaining_format), moneyText));
        //设备id
        String deviceId = !TextUtils.isEmpty(AppConfig.deviceId) ? AppConfig.deviceId : AppConfig.oaid;
        deviceIdText.setText(String.format(AppUtils.getStringById(R.string.device_id_format), deviceId));
        //任务条件,角色信息赋值
        String condition = resultXwDetail.getADInfo().getBaseInfo().getAppDescription();
        // An empty condition leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(condition)) {
            Spanned spanned = Html.fromHtml(condition);
            conditionText.setText(spanned);
        }
        String roleInfo = resultXwDetail.getADInfo().getBaseInfo().getAppShowMsg();
        if (!TextUtils.isEmpty(roleInfo)) {
            // Paragraph opening tags are removed and each closing tag becomes a line break before
            // Html.fromHtml. For example, "<p>a</p><p>b</p>" renders as two lines.
            roleInfo = roleInfo.replace("<p  class=\"tleft\">", "").replace("<p>", "").replace("</p>", "<br/>");
            roleInfoText.setText(Html.fromHtml(roleInfo));
        }
        //状态
        boolean isBinded = resultXwDetail.getADInfo().getBaseInfo().isAppBind();
        boolean isRegister = resultXwDetail.getADInfo().getBaseInfo().isAppReg();
        // The bound label needs both the bind flag and the register flag to be true; if either is
        // false, the not-registered label is shown.
        if (isBinded && isRegister) {
            statusText.setText(R.string.bound);
        } else {
            statusText.setText(R.string.not_register);
        }
        // Runs again now that xwClick holds fresh data, so the button matches the new download
        // type and URL.
        refreshDownloadState();

        setupAwardPages(resultXwDetail.getADInfo());
    }

    /**
     * Builds the award tabs once, and on later loads only pushes new task lists into the existing
     * pages; an empty fragments list marks the first call. Award slots 0 to 3 each get a page only
     * when their list is non-null and non-empty, and awardIndexes records the slot each page came
     * from.
     */
    public final void setupAwardPages(ResultXwDetail.ADInfoBean adInfoBean){
        if(fragments.isEmpty()){
            int tabCount = 0;
            if (adInfoBean.getAwardList() != null) {
                if(adInfoBean.getAwardList().getAward0() != null && !adInfoBean.getAwardList().getAward0().isEmpty()){
                    tabCount++;
                    fragments.add(TaskListFragment.newInstance(adInfoBean.getAwardList().getAward0()));
                    awardIndexes.add(0);
                }
                if(adInfoBean.getAwardList().getAward1() != null && !adInfoBean.getAwardList().getAward1().isEmpty()){
                    tabCount++;
                    fragments.add(TaskListFragment.newInstance(adInfoBean.getAwardList().getAward1()));
                    awardIndexes.add(1);
                }
                if(adInfoBean.getAwardList().getAward2() != null && !adInfoBean.getAwardList().getAward2().isEmpty()){
                    tabCount++;
                    fragments.add(TaskListFragment.newInstance(adInfoBean.getAwardList().getAward2()));
                    awardIndexes.add(2);
                }
                if(adInfoBean.getAwardList().getAward3() != null && !adInfoBean.getAwardList().getAward3().isEmpty()){
                    tabCount++;
                    fragments.add(TaskListFragment.newInstance(adInfoBean.getAwardList().getAward3()));
                    awardIndexes.add(3);
                }
            }
            // Titles are the first tabCount entries of getAwardName, taken in order, so that list
            // must hold at least tabCount names or get throws.
            for(int i = 0; i < tabCount; i++) {
                titles.add(adInfoBean.getAwardName().get(i));
            }
            FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(),fragments);
            viewPager.setAdapter(adapter);
            // Keeps every page alive offscreen so later refreshes can update each TaskListFragment
            // directly; for example, three tabs give a limit of two.
            viewPager.setOffscreenPageLimit(titles.size()-1);
            viewPager.setCanScroll(true);

            CommonNavigator commonNavigator = new CommonNavigator(activity);
            TabTitleAdapter awardTabAdapter = new TabTitleAdapter(titles);
            // Tapping a tab title switches the pager to that position.
            awardTabAdapter.setOnTabClickListener(this::selectPage);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Asks the pager to lay out again so its height can follow the newly selected
                    // page.
                    viewPager.requestLayout();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            commonNavigator.setAdapter(awardTabAdapter);
            magicIndicator.setNavigator(commonNavigator);
            // Binds the indicator to the pager's scrolling and selection so the highlighted tab
            // tracks swipes.
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }else{
            // Page i is refreshed from the slot stored at awardIndexes[i]. For example, if only
            // awards 1 and 3 existed on the first load, page 0 gets getAward1 and page 1 gets
            // getAward3. A slot that first appears in a later load gets no page, because the tabs
            // are never rebuilt.
            for(int i = 0 ; i < fragments.size(); i++) {
                TaskListFragment taskListFragment = (TaskListFragment)fragments.get(i);
                int award = awardIndexes.get(i);
                if(award == 0){
                    taskListFragment.updateTasks(adInfoBean.getAwardList().getAward0());
                }else if(award ==1){
                    taskListFragment.updateTasks(adInfoBean.getAwardList().getAward1());
                }else if(award ==2){
                    taskListFragment.updateTasks(adInfoBean.getAwardList().getAward2());
                }else if(award ==3){
                    taskListFragment.updateTasks(adInfoBean.getAwardList().getAward3());
                }
            }
        }
    }

    private void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        loadDetail();
    }

    public void loadDetail() {
        // Every reload path ends here: resume, pull to refresh, the refresh icon and the role info
        // tap. The view callbacks onXwClickLoaded and showToast both stop the spinner.
        presenter.loadXwDetail(adId);
    }

    /**
     * 检测权限以及下载app
     */
    public final void checkPermissionAndDownload() {
        // Downloads only once write-storage access is granted. Otherwise it asks with request code
        // 1, and the download continues from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        } else {
            //权限已经拥有
            downloadApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with a granted first result starts the download. A denial, an empty
        // result array or any other code shows the grant-permission toast.
        if (1 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //获取到了权限,下载App
            downloadApp();
        } else {
            //没有获取到权限
            ToastUtils.showToastRes(R.string.please_grant_permission);
        }
    }


    /**
     * 下载game
     */
    public final void downloadApp() {
        // Needs a non-empty app URL and a package name without path separators, because the name
        // becomes the apk file name under apkDirectory.
        if (xwClick != null && !TextUtils.isEmpty(xwClick.getAPPUrl())
                && isPlainFileName(xwClick.getPackageName())) {
            // The whole xwClick is stored as JSON in the task's extend field. The file is saved as
            // apkDirectory plus the package name plus ".apk", so package a.b.c gives apkDirectory
            // + "a.b.c.apk".
            Aria.download(this)
                    .load(xwClick.getAPPUrl())     //读取下载地址
                    .setFilePath(AppConfig2.apkDirectory + xwClick.getPackageName() + ".apk") //设置文件保存的完整路径
                    .setExtendField(new Gson().toJson(xwClick))
                    .create();                   //启动下载
            // Shows the waiting state straight away; later Aria callbacks replace it with the real
            // state.
            downloadButton.showWaitingState();
        } else {
            ToastUtils.showToastRes(R.string.please_check_url);
        }
    }

    /**
     * Accepts null. Any other name is rejected if it holds a slash, a backslash or the platform
     * separator, so "a.b" passes and "../x" fails.
     */
    private static boolean isPlainFileName(String name) {
        return name == null
                || (name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(java.io.File.separatorChar) < 0);
    }

    /**
     * 更新下载进度
     *
     * @param state
     */
    public final void updateDownloadState(DownloadTask task, int state) {
        // Events are matched by URL: the task key is compared with xwClick's APPUrl, so callbacks
        // for other downloads leave this page unchanged. Any exception, such as a null APPUrl, is
        // printed and the update is skipped.
        try {
            if (xwClick != null && xwClick.getAPPUrl().equals(task.getKey())) {
                xwClick.setProcess(task.getPercent());
                xwClick.setState(state);
                xwClick.setDownLoadPath(task.getFilePath());
                downloadButton.setProgress(task.getPercent());
                downloadButton.setState(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each callback passes a fixed state number to both xwClick and the button: 3 for pre and
     * wait, 2 for stop, -1 for cancel, 0 for fail, 4 for running and 1 for complete.
     */
    public void onPre(DownloadTask task) {
        //更新状态为等待
        updateDownloadState(task, 3);
    }

    public void onTaskStop(DownloadTask task) {
        //更新状态为停止
        updateDownloadState(task, 2);
    }

    public void onWait(DownloadTask task) {
        //更新状态为等待
        updateDownloadState(task, 3);
    }

    public void onTaskCancel(DownloadTask task) {
        //更新状态为取消
        updateDownloadState(task, -1);
    }

    public void onTaskFail(DownloadTask task) {
        //更新状态为失败
        updateDownloadState(task, 0);
    }

    public void onTaskRunning(DownloadTask task) {
        //更新状态为下载中
        updateDownloadState(task, 4);
    }

    public void onTaskComplete(DownloadTask task) {
        // State 1 is recorded first; installation then starts only when the finished task belongs
        // to this ad's download.
        updateDownloadState(task, 1);
        //下载完成,自动安装
        if (xwClick != null && xwClick.getAPPUrl() != null && xwClick.getAPPUrl().equals(task.getKey())) {
            AppUtils.installApk(task.getFilePath());
        }
    }

    //下载控件功能监听类
    public class DownloadButtonListener implements DownloadProgressButton.OnDownloadClickListener {

        @Override
        public void onPause() {
            // Pause and resume look up the Aria entity by the current app URL and act on its id,
            // so they rely on a download for that URL already existing.
            DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(xwClick.getAPPUrl());
            long taskId = entity.getId();
            Aria.download(this).load(taskId).stop();
        }

        @Override
        public void onResume() {
            DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(xwClick.getAPPUrl());
            long taskId = entity.getId();
            Aria.download(this).load(taskId).resume();
        }

        @Override
        public void onOpen() {
            try {
                // launchApp returns false when the package cannot be started, such as a wrong
                // package name or an app that has been removed.
                boolean success = AppUtils.launchApp(xwClick.getPackageName());
                if (!success) {
                    //包名错误,或者是已被卸载
                    if (AppUtils.fileExists(xwClick.getDownLoadPath())) {
                        xwClick.setState(1);
                        downloadButton.showInstallState();
                        ToastUtils.showToastRes(R.string.app_uninstall_error_tips);
                    } else {
                        DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(xwClick.getAPPUrl());
                        long taskId = entity.getId();
                        Aria.download(this).load(taskId).cancel(true);
                        xwClick.setState(-1);
                        downloadButton.showIdleState();
                        ToastUtils.showToastRes(R.string.app_not_exists_error_tips);
                    }
                }
            } catch (Exception e) {
                // Any exception while launching resets the button to idle and shows a generic
                // error toast.
                e.printStackTrace();
                downloadButton.showIdleState();
                ToastUtils.showToastRes(R.string.unknown_open_error_tips);
            }
        }

        @Override
        public void onStartGame() {
            // Nothing happens before xwClick has been loaded. The recent-games row is then written
            // for every download type, using the name, image, intro and money cached by the last
            // load, with fixed values in the remaining columns.
            if (xwClick == null) return;
            //插入数据到近期
            database.insertRecentGame(Integer.parseInt(adId),
                    adName,
                    imgUrl,
                    appIntro,
                    moneyText,
                    "",
                    "",
                    "",
                    1);

            // Type "0" goes through the permission check to an Aria download; "1" and "2" open the
            // app URL in a web view titled with the page title. Any other value does nothing
            // beyond the database insert.
            switch (xwClick.getDownType()) {
                case "0"://app
                    checkPermissionAndDownload();
                    break;
                case "1":
                case "2"://链接
                    GameActivity.startWebView(activity, titleText.getText().toString(), xwClick.getAPPUrl());
                    break;
            }
        }

        @Override
        public void onInstall() {
            boolean success = AppUtils.installApk(xwClick.getDownLoadPath());
            // A false return is treated as the apk being gone: the task is cancelled with true,
            // state -1 is stored and the button goes idle, so the next tap downloads again.
            if (!success) {
                //安装失败,应该是安装包被删除了,需要重新下
                DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(xwClick.getAPPUrl());
                long taskId = entity.getId();
                Aria.download(this).load(taskId).cancel(true);
                xwClick.setState(-1);
                downloadButton.showIdleState();
                ToastUtils.showToastRes(R.string.install_error_tips);
            }
        }
    }
}

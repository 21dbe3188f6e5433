/*
 * Shows one reward activity's detail screen: app card, task steps or game intro, screenshot
 * upload, a download/open/install button and a reward claim button. Detail data is requested
 * through RewardPresenter.loadDetail and arrives in showDetail, which stores appInfo and ends with
 * syncDownloadState. That method folds Aria's stored download record and the package's install
 * status into appInfo and the button. Aria task events reach the onDownload methods through
 * AppDetailFragment$$DownloadListenerProxy, and all of them go through updateDownloadState, which
 * only acts on the task whose key equals appInfo's download URL. Both the APK download and
 * screenshot picking pass through requestStoragePermission, and the shared downloadMode flag
 * decides which of them runs once storage permission is available.
 */
package com.belvenor.boxlib.game.home.app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultDownDetail;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.home.hall.HallFragment;
import com.belvenor.boxlib.view.AppIntroDecoration;
import com.belvenor.boxlib.view.DownloadProgressButton;
import com.belvenor.boxlib.view.NiceImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import app.config.AppConfig;
import app.config.AppConfig2;
import com.google.gson.Gson;
import reward.RewardPresenter;
import reward.RewardView;
import do_.do_.do_.ui.dialog.ImagePreviewDialog;
import do_.do_.do_.ui.dialog.PreviewScreenDialog;
import do_.do_.do_.ui.dialog.UploadingDialog;
import app.util.AppUtils;
import app.util.ImageEngineProvider;
import app.util.ImageLoader2;
import app.util.JqLog;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用明细界面
 */

public class AppDetailFragment extends BaseFragment<RewardPresenter> implements View.OnClickListener, AppStepAdapter.OnItemClickListener2, RewardView {
    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * key.
     */
    private static final String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";
    private static final String KEY_LIST_TYPE = "KEY_LIST_TYPE";
    public RelativeLayout backLayout;
    public SwipeRefreshLayout refreshLayout;
    public ImageView avatarImage;
    public TextView descriptionText;
    public TextView appNameText;
    public TextView amountText;
    public TextView receiveButton;
    public NiceImageView uploadButton;
    public DownloadProgressButton downloadButton;
    public NiceImageView previewImage;
    public EditText voucherEdit;
    public TextView checkStateText;
    public TextView checkTipsText;
    public TextView timeTipsText;
    public LinearLayout checkLayout;
    public LinearLayout imageLayout;
    public RecyclerView stepList;
    public LinearLayout stepLayout;

    public RecyclerView introList;
    public TextView introText;
    public LinearLayout introLayout;

    public AppStepAdapter stepAdapter;
    public AppIntroAdapter introAdapter;

    /**
     * Backing lists handed to the adapters by reference; showDetail clears and refills them in
     * place and then notifies, so these fields must not be reassigned.
     */
    public List<ResultDownDetail.DataBean.StepBean> steps = new ArrayList<>();
    public List<String> introImages = new ArrayList<>();

    /**
     * Activity ID read from the arguments and sent with every presenter request: loadDetail,
     * receiveReward and uploadFiles.
     */
    public int activityId;
    /**
     * Chooses what runs once storage permission is available: true downloads the APK, false opens
     * the screenshot picker. onClick and onStartGame set it just before asking for permission, so
     * it must be set before requestStoragePermission is called.
     */
    public boolean downloadMode = true;
    /**
     * Trimmed voucher text, kept current by the TextWatcher in initView and sent with the uploaded
     * screenshots; it starts empty so the empty-voucher check in onClick works before any typing.
     */
    public String voucher="";
    /**
     * Last detail received in showDetail, null until the first load finishes, which is why the
     * click handlers and syncDownloadState check it. Download events also overwrite its state,
     * progress and path locally.
     */
    public ResultDownDetail.DataBean appInfo;
    /**
     * 0 makes showDetail format the amount as an app reward; any other value formats it as
     * leisure. It is also handed to RewardPresenter.
     */
    public int listType=0;

    /**
     * Stores the activity ID and list type in the arguments bundle so they outlive fragment
     * recreation and can be read back in onCreate.
     */
    public static AppDetailFragment newInstance(int activityId,int listType){
        AppDetailFragment fragment = new AppDetailFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ACTIVITY_ID,activityId);
        args.putInt(KEY_LIST_TYPE,listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; getInt returns 0 for a key that is absent.
        activityId = getArguments().getInt(KEY_ACTIVITY_ID);
        listType = getArguments().getInt(KEY_LIST_TYPE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_app_detail;
    }

    @Override
    public void initView(View rootView) {
        backLayout = rootView.findViewById(R.id.jqBox_rl_app_detail_back);
        refreshLayout = rootView.findViewById(R.id.jqBox_srl_app_detail);
        TextView titleText = rootView.findViewById(R.id.jqBox_tv_app_detail_title);
        appNameText = rootView.findViewById(R.id.jqBox_tv_app_detail_name);
        descriptionText = rootView.findViewById(R.id.jqBox_tv_app_detail_description);
        amountText = rootView.findViewById(R.id.jqBox_tv_app_detail_add);
        receiveButton = rootView.findViewById(R.id.jqBox_tv_app_detail_receive);
        avatarImage = rootView.findViewById(R.id.jqBox_iv_app_detail_avatar);
        voucherEdit = rootView.findViewById(R.id.jqBox_edt_app_detail_voucher);

        previewImage = rootView.findViewById(R.id.jqBox_iv_app_detail_preview);
        uploadButton = rootView.findViewById(R.id.jqBox_iv_app_detail_add);

        downloadButton = rootView.findViewById(R.id.jqBox_bt_app_detail_start_task);

        introLayout = rootView.findViewById(R.id.jqBox_ll_app_detail_intro);
        introText = rootView.findViewById(R.id.jqBox_tv_app_detail_intro);
        introList = rootView.findViewById(R.id.jqBox_rv_app_detail_intro);

        stepLayout = rootView.findViewById(R.id.jqBox_ll_app_detail_step);
        stepList = rootView.findViewById(R.id.jqBox_rv_app_detail_step);

        imageLayout = rootView.findViewById(R.id.jqBox_ll_app_detail_image);
        checkLayout = rootView.findViewById(R.id.jqBox_ll_app_detail_check);
        checkStateText = rootView.findViewById(R.id.jqBox_tv_app_detail_check_state);
        checkTipsText = rootView.findViewById(R.id.jqBox_tv_app_detail_check_tips);
        timeTipsText = rootView.findViewById(R.id.jqBox_tv_app_detail_time_tips);

        //注册下载事件
        Aria.download(this).register();

        // Intro images scroll horizontally. The adapter holds introImages itself, so later refills
        // only need notifyDataSetChanged.
        LinearLayoutManager introManager = new LinearLayoutManager(activity);
        introManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        introList.setLayoutManager(introManager);
        introList.addItemDecoration(new AppIntroDecoration());
        introAdapter = new AppIntroAdapter(introImages);
        introList.setAdapter(introAdapter);

        stepList.setLayoutManager(new LinearLayoutManager(activity));
        stepAdapter = new AppStepAdapter(steps);
        // Taps on a step item come back to OnItemClick, which previews that step's image.
        stepAdapter.setOnClickListener(this);
        stepList.setAdapter(stepAdapter);

        backLayout.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        // Only afterTextChanged acts: it copies the trimmed text into voucher, so onClick and the
        // upload see the latest entry without reading the view.
        voucherEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                voucher = voucherEdit.getText().toString().trim();
            }
        });

        // Pause, resume, open, start and install actions on the progress button are handled by
        // DownloadButtonListener.
        downloadButton.setOnDownLoadClickListener(new DownloadButtonListener());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the detail; the spinner stops when showDetail or a toast
                // arrives.
                refreshDownloadButton();
            }
        });
    }

    @Override
    public RewardPresenter createPresenter() {
        // The presenter gets this fragment as its RewardView, along with the list type.
        return new RewardPresenter(this,listType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jqBox_rl_app_detail_back) {
            activity.finish();
        } else if (v.getId() == R.id.jqBox_tv_app_detail_receive) {
            // Claims the reward for this activity; onRewardSuccess then reloads the detail so the
            // receive button is redrawn.
            presenter.receiveReward(activityId);
        } else if (v.getId() == R.id.jqBox_iv_app_detail_preview && appInfo != null) {
            // Previews the first intro image; this branch is skipped until appInfo has loaded.
            new ImagePreviewDialog(activity,appInfo.getImgIntro().get(0)).show();
        } else if (v.getId() == R.id.jqBox_iv_app_detail_add && appInfo != null) {
            // Any nonzero auditVoucher requires a voucher before uploading. For example,
            // auditVoucher 1 with nothing typed shows a toast and stops here.
            if (appInfo.getAuditVoucher()!=0 && TextUtils.isEmpty(voucher.trim())) {
                ToastUtils.showToastRes(R.string.please_input_audit_voucher_first);
                return;
            }

            /**
             * 请求权限
             */
            downloadMode = false;

            // Because downloadMode was cleared just above, the permission path opens the
            // screenshot picker instead of downloading.
            requestStoragePermission();
        }
    }

    @Override
    public void OnItemClick(int position) {
        // Shows the image of the tapped step; positions come from stepAdapter, which displays the
        // same step list that appInfo holds.
        new ImagePreviewDialog(activity,appInfo.getStep().get(position).getImg()).show();
    }

    /**
     * Starts an Aria download of appInfo's URL into the APK directory as the package name plus
     * .apk, and stores appInfo as JSON in the task's extend field. A missing URL, or a package
     * name containing a path separator, shows the check-URL toast and starts nothing. The button
     * switches to waiting at once; later states come from Aria events.
     */
    public final void downloadApk(){
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getDownloadUrl())){
            if (!isPlainFileName(appInfo.getPkgName())){
                //数据异常
                ToastUtils.showToastRes(R.string.please_check_url);
                return;
            }
            Aria.download(this)
                    .load(appInfo.getDownloadUrl())
                    .setFilePath(AppConfig2.apkDirectory+appInfo.getPkgName()+".apk")
                    .setExtendField(new Gson().toJson(appInfo))
                    .create();
            //通知给予下载中的状态
            downloadButton.showWaitingState();
        } else {
            //数据异常
            ToastUtils.showToastRes(R.string.please_check_url);
        }
    }

    /**
     * A null name is accepted. Any name containing '/' or '\' is rejected, so the name adds no
     * directory levels to the path built in downloadApk; for example, "com.demo.app" passes and
     * "../x" fails.
     */
    private static boolean isPlainFileName(String name){
        return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
    }

    /**
     * 选择审核截图
     */
    public final void pickScreenshots() {
        // Opens the gallery for images only, with no camera, cropping or compression. Min and max
        // are both appInfo.getAuditImgs(), so the user must pick exactly that many; a value of 3
        // requires three images.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .isEnableCrop(false)
                .isCompress(false)
                .imageEngine(ImageEngineProvider.getImageEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(appInfo.getAuditImgs())
                .minSelectNum(appInfo.getAuditImgs())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    // The list is checked in full before anything is sent: the first file over 3
                    // MB shows the too-large toast and returns, so only a list where every file
                    // passes reaches uploadScreenshots.
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        //所有结果检查通过后再发送审核请求
                        for (LocalMedia localMedia : list) {
                            JqLog.logInfo("onResult: "+new Gson().toJson(localMedia));
                            //判断是否为文件大小小于等于3Mb
                            boolean b = AppUtils.isFileSizeAtMost(localMedia.getRealPath(), 3, "M");
                            if (!b){
                                showToast(AppUtils.getStringById(R.string.file_too_large_tips));
                                return;
                            }
                        }
                        uploadScreenshots(list);
                    }

                    @Override
                    public void onCancel() {
                        JqLog.logInfo("onCancel: ");
                    }
                });
    }

    /**
     * 上传审核截图
     */
    public final void uploadScreenshots(List<LocalMedia> medias){
        // Waits 300 ms on a Handler before showing the preview dialog. The upload is sent only if
        // the user confirms, and it uses the voucher value current at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new PreviewScreenDialog(activity, medias, new PreviewScreenDialog.OnPreviewConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.uploadFiles(activityId,voucher,medias);
                    }
                }).show();
            }
        },300);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs the cached appInfo with Aria and the install status right away, then asks for a
        // fresh detail; when that detail arrives, showDetail runs syncDownloadState again.
        syncDownloadState();
        refreshDownloadButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches requestStoragePermission, and only the first permission's result
        // is checked. On a grant, downloadMode picks the action. A denial, an empty result or any
        // other request code shows the grant-permission toast.
        if (1 == requestCode && grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (downloadMode){//下载模式
                downloadApk();
            }else {//上传模式
                pickScreenshots();
            }
        } else {
            ToastUtils.showToastRes(R.string.please_grant_permission);
        }
    }

    /***
     * 请求相关权限
     *
     */
    public final void requestStoragePermission(){
        // If WRITE_EXTERNAL_STORAGE is missing, the request is made and the action waits for
        // onRequestPermissionsResult; otherwise the action chosen by downloadMode runs at once.
        if (
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
        ) {
            //动态申请权限
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            //直接操作
            if (downloadMode){//下载模式
                downloadApk();
            }else {//上传模式
                pickScreenshots();
            }
        }
    }

    /**
     * 下载相关回调的处理
     */
    public class DownloadButtonListener implements DownloadProgressButton.OnDownloadClickListener{
        /**
         * Pause and resume look up the stored Aria record for appInfo's URL by ID and stop or
         * resume that task; the button changes when Aria reports the resulting event.
         */
        @Override
        public void onPause() {
            long elementId = Aria.download(this).getFirstDownloadEntity(appInfo.getDownloadUrl()).getId();
            Aria.download(this).load(elementId).stop();
        }

        @Override
        public void onResume() {
            long elementId = Aria.download(this).getFirstDownloadEntity(appInfo.getDownloadUrl()).getId();
            Aria.download(this).load(elementId).resume();
        }

        @Override
        public void onOpen() {
            ///直接打开
            try {
                //尝试启动应用
                boolean b = AppUtils.launchApp(appInfo.getPkgName());
                // Launch failed. If the downloaded APK still exists, state 1 and the install
                // button are shown. Otherwise the Aria record is cancelled with true, and the
                // state goes to -1 with the button idle.
                if (!b){
                    //应用未安装
                    boolean exists = AppUtils.fileExists(appInfo.getDownLoadPath());
                    if (exists){//文件存在
                        appInfo.setState(1);
                        downloadButton.showInstallState();
                        //转为待安装状态
                        ToastUtils.showToastRes(R.string.app_uninstall_error_tips);
                    }else {
                        //任务丢失了,直接清空按钮状态即可
                        long elementId = Aria.download(this).getFirstDownloadEntity(appInfo.getDownloadUrl()).getId();
                        Aria.download(this).load(elementId).cancel(true);

                        appInfo.setState(-1);
                        downloadButton.showIdleState();
                        ToastUtils.showToastRes(R.string.app_not_exists_error_tips);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown above resets the button to idle and shows the generic
                // open-error toast; appInfo's state is left as it was.
                e.printStackTrace();
                downloadButton.showIdleState();
                ToastUtils.showToastRes(R.string.unknown_open_error_tips);
            }
        }

        @Override
        public void onStartGame() {
            // urlType 1 downloads the APK after the permission check, 2 opens the URL in
            // GameActivity's web view titled with the app name, and 3 hands the URL to
            // AppUtils.openUrl. Other values, and a null appInfo, do nothing.
            if (appInfo == null) return;
            if (appInfo.getUrlType() == 1){//应用模式
                downloadMode = true;
                // The static helpers take the fragment explicitly to reach the outer instance's
                // permission request and activity from this inner listener.
                triggerStoragePermission(AppDetailFragment.this);
            }else if (appInfo.getUrlType() == 2){//网站模式
                GameActivity.startWebView(getHostActivity(AppDetailFragment.this),appInfo.getAppName(),appInfo.getDownloadUrl());
            }else if (appInfo.getUrlType() == 3){//链接模式
                AppUtils.openUrl(appInfo.getDownloadUrl());
            }
        }

        @Override
        public void onInstall() {
            boolean b = AppUtils.installApk(appInfo.getDownLoadPath());
            // When installApk reports failure, the Aria record is cancelled with true and the
            // state resets to -1 with the button idle, so the next start begins a new download.
            if (!b){
                long elementId = Aria.download(this).getFirstDownloadEntity(appInfo.getDownloadUrl()).getId();
                Aria.download(this).load(elementId).cancel(true);
                appInfo.setState(-1);
                downloadButton.showIdleState();
                ToastUtils.showToastRes(R.string.install_error_tips);
            }
        }
    }

    public final void refreshDownloadButton(){
        // Only asks the presenter to reload; the UI changes when showDetail or another view
        // callback arrives.
        presenter.loadDetail(activityId);
    }

    public static AppCompatActivity getHostActivity(AppDetailFragment context){
        return context.activity;
    }

    public static void triggerStoragePermission(AppDetailFragment context){
        context.requestStoragePermission();
    }

    //同步下载的状态
    public final void syncDownloadState(){
        // If Aria has a record for the URL, its state, file path and percent are copied into
        // appInfo and the button. For urlType 1, an installed package then overrides this with
        // state -2 and the open button, whatever the download record says.
        if (appInfo == null)return;
        DownloadEntity firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(this.appInfo.getDownloadUrl());
        if (firstDownloadEntity!=null){
            appInfo.setState(firstDownloadEntity.getState());
            appInfo.setDownLoadPath(firstDownloadEntity.getFilePath());
            appInfo.setProcess(firstDownloadEntity.getPercent());
            downloadButton.setState(firstDownloadEntity.getState());
        }
        //然后判断应用是否已安装
        if (appInfo.getUrlType() == 1){//目前暂时只对应用模式生效
            boolean appInstalled = AppUtils.isAppInstalled(appInfo.getPkgName());
            if (appInstalled){//已安装的应用只显示打开选项
                //任务的下载状态无效，应与应用安装状态绑定
                appInfo.setState(-2);
                //通知控件同步操作
                downloadButton.showOpenState();
                // With auditVoucher 4, the receive button here follows only auditStatus: 0 enables
                // claiming, any other value shows received and disables it. Because showDetail
                // calls this method last, this overrides the receive logic set there.
                if (appInfo.getAuditVoucher() == 4){
                    if (appInfo.getAuditStatus() == 0){
                        receiveButton.setText(R.string.receive);
                        receiveButton.setEnabled(true);
                        receiveButton.setBackgroundResource(R.drawable.shape_orange_radius_22dp);
                    }else {
                        receiveButton.setText(R.string.received);
                        receiveButton.setEnabled(false);
                        receiveButton.setBackgroundResource(R.drawable.shape_c3_radius_22dp);
                    }
                }
            }
        }
    }

    /**
     * Each Aria event maps to a state code for updateDownloadState: stop 2, wait and pre 3, cancel
     * -1, running 4, complete 1, fail 0.
     */
    public void onDownloadStop(DownloadTask downloadTask) {
        //暂停
        updateDownloadState(downloadTask,2);
    }

    public void onDownloadWait(DownloadTask downloadTask) {
        //等待
        updateDownloadState(downloadTask,3);
    }

    public void onDownloadCancel(DownloadTask downloadTask) {
        //任务取消
        updateDownloadState(downloadTask, -1);
    }

    public void onDownloadPre(DownloadTask downloadTask) {
        //任务预准备
        updateDownloadState(downloadTask,3);
    }

    public void onDownloadRunning(DownloadTask downloadTask) {
        //任务下载中
        updateDownloadState(downloadTask, 4);
    }

    /**
     * The installer opens only when the finished task's key equals this screen's download URL, so
     * another app's completed download neither changes this screen nor starts an install.
     */
    public void onDownloadComplete(DownloadTask downloadTask) {
        //任务完成
        updateDownloadState(downloadTask,1);
        //下载完成后直接调起安装程序
        if (appInfo != null && TextUtils.equals(appInfo.getDownloadUrl(), downloadTask.getKey())) {
            AppUtils.installApk(downloadTask.getFilePath());
        }
    }

    public void onDownloadFail(DownloadTask downloadTask) {
        //任务失败
        updateDownloadState(downloadTask,0);
    }

    public final void updateDownloadState(DownloadTask downloadTask,int state){
        try {
            // Events are ignored until appInfo is loaded, and also when the task key differs from
            // appInfo's URL; a matching task updates both the cached fields and the button.
            if (this.appInfo == null) return;
            //更新下载的状态
            if (this.appInfo.getDownloadUrl().equals(downloadTask.getKey())){//达成一致标准
                //直接更新显示状态
                appInfo.setProcess(downloadTask.getPercent());
                appInfo.setState(state);
                appInfo.setDownLoadPath(downloadTask.getFilePath());
                //通知控件同步操作
                downloadButton.setProgress(downloadTask.getPercent());
                downloadButton.setState(state);
            }
        }catch (Exception e){
            // Exceptions, for example from a null download URL in equals, are printed and dropped
            // so a download callback cannot crash the screen.
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // The swipe spinner doubles as the loading indicator for detail requests.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showDetail(ResultDownDetail.DataBean dataBean) {
        // Stops the spinner and replaces appInfo. AppConfig.unit is a shared global, so every
        // loaded detail overwrites it.
        refreshLayout.setRefreshing(false);
        this.appInfo = dataBean;

        //赋值当前单位本地变化标准
        AppConfig.unit = dataBean.getUnit();

        ImageLoader2.loadImage(activity,dataBean.getIcon(),
                R.drawable.ic_placeholder_loading_small,
                R.drawable.ic_placeholder_error_small,
                avatarImage);
        appNameText.setText(dataBean.getAppName());

        // listType 0 formats the amount as an app reward; any other value formats it as leisure.
        int amountType = listType == 0 ? HallFragment.AMOUNT_TYPE_APP:HallFragment.AMOUNT_TYPE_LEISURE;
        amountText.setText(AppUtils.formatMoney(dataBean.getAmount(),amountType));
        descriptionText.setText(dataBean.getActivityDesc());
        //处理领取奖励的状态，领取了之后会变为已领取，不能再次进行领取
        receiveButton.setEnabled(false);
        // The button defaults to disabled and grey. Only auditStatus 2 with isReceive 0 enables
        // it; status 2 with isReceive 1 shows received but stays disabled, and status 1 shows not
        // complete.
        receiveButton.setBackgroundResource(R.drawable.shape_c3_radius_22dp);
        if (dataBean.getAuditStatus() == 2){
            if (dataBean.getIsReceive() == 0){//未领取
                receiveButton.setText(R.string.receive);
                receiveButton.setEnabled(true);
                receiveButton.setBackgroundResource(R.drawable.shape_orange_radius_22dp);
            }else {//已领取
                receiveButton.setText(R.string.received);
            }
        }else {//未完成
            receiveButton.setText(R.string.not_complete);
        }

        //根据具体的dataBean赋值并刷新stepAdapter
        steps.clear();
        // The list is refilled in place because stepAdapter holds this same list object.
        steps.addAll(dataBean.getStep());
        // The next step loads getImgIntro().get(0), so the detail must contain at least one intro
        // image; the preview click reads the same index.
        stepAdapter.notifyDataSetChanged();

        //前期加载应用预览图
        ImageLoader2.loadImage(activity,dataBean.getImgIntro().get(0),
                R.drawable.ic_placeholder_loading_big,
                R.drawable.ic_placeholder_error_big,
                previewImage);

        //默认的审核情况提示
        timeTipsText.setText(R.string.app_task_tips);
        timeTipsText.setTextColor(AppUtils.getColorById(R.color.common_color_FF8100));
        // auditVoucher 4 shows the intro text and images instead of the steps; the upload and
        // audit-check sections keep whatever visibility they had before.
        if (dataBean.getAuditVoucher() == 4){
            //根据具体的dataBean显示游戏介绍
            //此时使用介绍图片与介绍文件替换步骤
            introLayout.setVisibility(View.VISIBLE);
            stepLayout.setVisibility(View.GONE);
            introText.setText(dataBean.getGameIntro());
            introImages.clear();
            introImages.addAll(dataBean.getGameImgs());
            introAdapter.notifyDataSetChanged();
        }else {
            //根据具体的dataBean显示步骤
            introLayout.setVisibility(View.GONE);
            stepLayout.setVisibility(View.VISIBLE);

            // isUpload 0 hides the upload area and shows the audit result box: auditStatus 1 shows
            // under review and 2 shows approved, while other values leave the texts as they were.
            if (dataBean.getIsUpload() == 0){
                imageLayout.setVisibility(View.GONE);
                timeTipsText.setVisibility(View.GONE);
                checkLayout.setVisibility(View.VISIBLE);

                if (dataBean.getAuditStatus() == 1){
                    checkStateText.setText(R.string.screenshot_under_review);
                    checkStateText.setTextColor(AppUtils.getColorById(R.color.common_color_FF8100));
                    checkTipsText.setText(R.string.app_under_review_tips);
                }else if (dataBean.getAuditStatus() == 2){
                    checkStateText.setText(R.string.screenshot_approved);
                    checkStateText.setTextColor(AppUtils.getColorById(R.color.common_color_00D633));
                    checkTipsText.setText(R.string.app_approved_success_tips);
                }
            }else {
                imageLayout.setVisibility(View.VISIBLE);
                timeTipsText.setVisibility(View.VISIBLE);
                checkLayout.setVisibility(View.GONE);

                // For urlType 1, the upload controls stay hidden until the package is installed;
                // the web and link types always show them.
                if (appInfo.getUrlType() == 1 && !AppUtils.isAppInstalled(dataBean.getPkgName())){//应用未安装
                    uploadButton.setVisibility(View.GONE);
                    voucherEdit.setVisibility(View.GONE);
                }else {//应用已安装或者任务模式为网页或者链接
                    //恢复显示上传截图的功能
                    uploadButton.setVisibility(View.VISIBLE);
                    // The voucher hint follows auditVoucher: 0 hides the box, 1 asks for a phone
                    // number, 2 asks for a user ID, and any other value uses the generic voucher
                    // hint.
                    voucherEdit.setVisibility(View.VISIBLE);
                    //管理审核凭证的类型
                    if (dataBean.getAuditVoucher() == 0){//无需输入凭证
                        voucherEdit.setVisibility(View.GONE);
                    }else if (dataBean.getAuditVoucher() == 1){
                        voucherEdit.setHint(R.string.please_input_phone_num);
                    }else if (dataBean.getAuditVoucher() == 2){
                        voucherEdit.setHint(R.string.please_input_user_id);
                    }else {
                        voucherEdit.setHint(R.string.please_input_voucher);
                    }
                }

                // auditStatus 3 replaces the default tip with the failure tip in the alert color.
                if (dataBean.getAuditStatus() == 3){
                    timeTipsText.setText(R.string.app_approved_fail_tips);
                    timeTipsText.setTextColor(AppUtils.getColorById(R.color.common_color_F94400));
                }
            }
        }
        // Runs last so that the download record and install state override the download button,
        // and for auditVoucher 4 the receive button, set above.
        syncDownloadState();
    }

    @Override
    public void showError(String error) {
        // Dismisses any upload dialog, shows the message and reloads the detail so the screen
        // matches current data.
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        showToast(error);
        refreshDownloadButton();
    }

    @Override
    public void showToast(String message) {
        // Every toast also stops the refresh spinner, which ends the loading state after both
        // errors and successes.
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(message);
    }

    @Override
    public void showUploading() {
        // Kept in loadingDialog so that onUploadSuccess or showError can dismiss it.
        loadingDialog = new UploadingDialog(activity);
        loadingDialog.show();
    }

    public UploadingDialog loadingDialog;
    @Override
    public void onUploadSuccess() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        //上传成功
        showToast(AppUtils.getStringById(R.string.upload_success_tips));
        // Reloads after a successful upload so the audit section is rebuilt from fresh detail
        // data.
        refreshDownloadButton();
    }

    @Override
    public void onRewardSuccess() {
        showToast(AppUtils.getStringById(R.string.receive_success_tips));
        // Reloading after a claim lets showDetail redraw the receive button from the new isReceive
        // value.
        refreshDownloadButton();
    }
}

/*
 * Daily welfare screen. It loads through DailyWelfarePresenter on first visibility behind a
 * LoadRetryView, whose retry button loads again. showWelfare fills the banner and the timed and
 * daily task lists. A tap in either list calls receive, which shows a loading state and asks the
 * presenter to claim the task by its activity id. showReward closes that state, shows the amount
 * with the user's unit and reloads.
 */
package app.game.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppConfig;
import app.base.BaseFragment2;
import app.reward.adapter.WelfareDayAdapter;
import app.reward.adapter.WelfareTimerAdapter;
import app.ui.listener.OnItemClickListener2;
import app.welfare.DailyWelfarePresenter;
import app.welfare.DailyWelfareView;

import com.bumptech.glide.Glide;
import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.AdvertBean;
import com.valmeren.boxsdk.bean.WelfareBean;
import com.valmeren.boxsdk.views.LoadRetryView;
import com.valmeren.boxsdk.views.roundedimageview.RoundedImageView;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;

/**
 * 每日福利：限时红包（red_activity）和每日任务（task_activity），可领取的点击领取
 */
public class DailyWelfareActivity extends BaseFragment2 implements DailyWelfareView {
    public DddTitleBar titleBar;
    public LoadRetryView loadView;
    public RoundedImageView bannerView;
    public RecyclerView timerRecycler, dayRecycler;
    public WelfareTimerAdapter timerAdapter;
    public WelfareDayAdapter dayAdapter;
    public DailyWelfarePresenter presenter;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_daily_welfare_frg;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
        loadView = (LoadRetryView) view.findViewById(R.id.load_view);
        bannerView = (RoundedImageView) view.findViewById(R.id.ad_iv);
        timerRecycler = (RecyclerView) view.findViewById(R.id.timer_rv);
        dayRecycler = (RecyclerView) view.findViewById(R.id.day_rv);
    }

    @Override
    public void onFirstVisible() {
        titleBar.setListener(new DddTitleBar.TitleViewResultListener() {
            @Override
            public void onTitleViewResultListener(View view, int action, String extra) {
                if (action == 2) {
                    goBack();
                }
            }
        });
        bannerView.a(RoundedImageView.b.WIDTH, 2.5f);
        timerRecycler.setLayoutManager(new LinearLayoutManager(activity));
        dayRecycler.setLayoutManager(new LinearLayoutManager(activity));
        timerAdapter = new WelfareTimerAdapter(activity);
        dayAdapter = new WelfareDayAdapter(activity);
        timerRecycler.setAdapter(timerAdapter);
        dayRecycler.setAdapter(dayAdapter);
        // Each tapped row sends a claim request; this code does not look at the task's state
        // first.
        timerAdapter.listener = new OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                receive(timerAdapter.tasks.get(position));
            }
        };
        dayAdapter.listener = new OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                receive(dayAdapter.tasks.get(position));
            }
        };
        loadView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the load view back into its loading state before the repeated request.
                loadView.showLoading();
                presenter.loadDailyWelfare();
            }
        });
        // Created before the first load; the retry listener reads the field only when clicked, so
        // it sees this presenter.
        presenter = new DailyWelfarePresenter(this);
        loadView.showLoading();
        presenter.loadDailyWelfare();
    }

    public void receive(WelfareBean.WelfareTask task) {
        showLoading("领取中...");
        // The loading dialog opened here is dismissed in showReward when the claim succeeds.
        presenter.receiveReward(task.getActivityId());
    }

    public void showWelfare(WelfareBean bean) {
        // Clears the load view once data has arrived.
        loadView.hide();
        AdvertBean ad = bean.getAdvertSpace();
        // The banner is shown only with a non-empty image URL. The default banner drawable serves
        // as both placeholder and error image.
        if (ad != null && !TextUtils.isEmpty(ad.getImg())) {
            bannerView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(ad.getImg()).placeholder(R.drawable.ddd_icon_main_banner_def)
                    .error(R.drawable.ddd_icon_main_banner_def).into(bannerView);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // Both lists are replaced as a whole and redrawn by notifyDataSetChanged.
        timerAdapter.tasks = bean.getRed_activity();
        dayAdapter.tasks = bean.getTask_activity();
        timerAdapter.notifyDataSetChanged();
        dayAdapter.notifyDataSetChanged();
    }

    // 领取成功：显示奖励并刷新活动状态
    public void showReward(String amount) {
        dismissLoading();
        showToast("获得" + amount + AppConfig.getUser().getUnit());
        // The load view is not reset here, so the current lists stay visible until the new data
        // replaces them.
        presenter.loadDailyWelfare();
    }
}

/*
 * Ledger screen. It shows the cached user's available coins with their unit and opens the
 * withdraw, withdraw-record or award-record screen in content_frg. A RecommendPresenter is created
 * on first visibility; onVisible asks it to load again on later visits. showRetry fills the
 * balance from AppConfig.getUser. Requests under the presenter's tag are cancelled when the screen
 * is destroyed.
 */
package app.game.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.base.AppConfig;
import app.base.BaseFragment2;
import app.download.DownloadTasks;
import app.permission.DeviceUtils;
import app.welfare.RecommendPresenter;
import app.welfare.RecommendView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.UserBean;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;

/**
 * 我的账本（TakeFragment 标题 action 3）：余额，去提现、提现记录、奖励记录
 */
public class BookContract extends BaseFragment2 implements RecommendView, View.OnClickListener {
    public DddTitleBar titleBar;
    public TextView balanceText;
    public View withdrawButton, withdrawRecordView, awardRecordView;
    public RecommendPresenter presenter;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_book_frg;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
        balanceText = (TextView) view.findViewById(R.id.balance_tv);
        withdrawButton = view.findViewById(R.id.withdraw_btn);
        withdrawRecordView = view.findViewById(R.id.withdraw_record_tv);
        awardRecordView = view.findViewById(R.id.award_record_tv);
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
        withdrawButton.setOnClickListener(this);
        withdrawRecordView.setOnClickListener(this);
        awardRecordView.setOnClickListener(this);
        presenter = new RecommendPresenter(this);
        // Shows the cached balance right away, before any reload.
        showRetry();
    }

    @Override
    public void onVisible() {
        // 每次回到账本都刷新余额（提现之后）
        if (presenter != null) {
            presenter.loadRecommend();
        }
    }

    @Override
    public void onClick(View v) {
        BaseFragment2 next;
        if (v == withdrawButton) {
            next = new WithdrawActivity();
        } else if (v == withdrawRecordView) {
            next = new WithdrawRecordActivity();
        } else {
            next = new RecordFragment();
        }
        DeviceUtils.replaceFragment(getFragmentManager(), next, R.id.content_frg);
    }

    @Override
    public void showRetry() {
        UserBean user = AppConfig.getUser();
        // The formatted count and the unit are joined with nothing between them.
        balanceText.setText(DeviceUtils.formatCount(user.getAvailableCoin()) + user.getUnit());
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cancels the presenter's pending requests so their callbacks are dropped once the
            // screen is gone.
            DownloadTasks.cancel(presenter.tag);
        }
        super.onDestroy();
    }
}

/*
 * Withdrawal page. onFirstVisible fills the balance, the rate and the amount grid from AppConfig's
 * cached user, and onVisible refreshes the bound mobile each time the page shows. onClick either
 * opens the bind-mobile page or submits the selected amount. The submit goes straight through
 * DownloadTasks under the presenter's tag, with WithdrawCallback passing the answer to the
 * presenter. onDestroy cancels anything still running under that tag.
 */
package app.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.base.AppConfig;
import app.base.BaseFragment2;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.permission.DeviceUtils;
import app.reward.adapter.WithdrawAmountAdapter;
import app.welfare.WithdrawCallback;
import app.welfare.WithdrawPresenter;
import app.welfare.WithdrawView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.UserBean;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;

import java.util.Arrays;

/**
 * 提现：选择金额（用户的 withdrawTypeOption，单位元）后提交；未绑定手机时先去绑定
 */
public class WithdrawActivity extends BaseFragment2 implements WithdrawView, View.OnClickListener {
    public DddTitleBar titleBar;
    public TextView balanceText, rateText, mobileText, bindText;
    public GridView amountGrid;
    public View withdrawButton;
    public WithdrawAmountAdapter adapter;
    public WithdrawPresenter presenter;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_withdraw_frg;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
        balanceText = (TextView) view.findViewById(R.id.balance_tv);
        rateText = (TextView) view.findViewById(R.id.rate_tv);
        mobileText = (TextView) view.findViewById(R.id.mobile_tv);
        bindText = (TextView) view.findViewById(R.id.bind_tv);
        amountGrid = (GridView) view.findViewById(R.id.amount_gv);
        withdrawButton = view.findViewById(R.id.withdraw_btn);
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
        presenter = new WithdrawPresenter(this);
        adapter = new WithdrawAmountAdapter(activity);
        UserBean user = AppConfig.getUser();
        if (!TextUtils.isEmpty(user.getWithdrawTypeOption())) {
            // withdrawTypeOption is a comma-separated list of amounts; for example "10,50,100"
            // gives three grid cells: "10", "50" and "100". When it is empty or null, the
            // adapter's amounts are not touched here.
            adapter.amounts = Arrays.asList(user.getWithdrawTypeOption().split(","));
        }
        amountGrid.setAdapter(adapter);
        // The balance is the formatted available coin count followed by the user's unit.
        balanceText.setText(DeviceUtils.formatCount(user.getAvailableCoin()) + user.getUnit());
        // Shows how many units one yuan buys; for example, a rate of 100 reads "1元=100" followed
        // by the unit.
        rateText.setText("1元=" + user.getRateExchange() + user.getUnit());
        bindText.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }

    @Override
    public void onVisible() {
        // 绑定手机后回到此页时显示新号码
        fillMobile(AppConfig.getUser().getMobile());
    }

    // 显示绑定的手机号，没有时显示“去绑定”
    public void fillMobile(String mobile) {
        // A null or empty number shows the unbound text with the bind link visible; a bound number
        // hides the link.
        if (TextUtils.isEmpty(mobile)) {
            mobileText.setText("未绑定手机");
            bindText.setVisibility(View.VISIBLE);
        } else {
            mobileText.setText(mobile);
            bindText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == bindText) {
            DeviceUtils.replaceFragment(getFragmentManager(), new BindMobileActivity(), R.id.content_frg);
        } else if (v == withdrawButton) {
            // Stops the submit when the grid holds no amounts, since the lines below read the item
            // at selectedIndex.
            if (adapter.getCount() == 0) {
                showToast("暂无可提现金额");
                return;
            }
            RequestParams params = new RequestParams();
            params.put("userId", AppConfig.getUser().getUserId());
            // Sends the amount string as listed in withdrawTypeOption, not a coin count.
            params.put("amount", adapter.getItem(adapter.selectedIndex));
            showLoading("提交中...");
            // Tagged with presenter.tag so that onDestroy can cancel the request if the page
            // closes before the answer arrives.
            DownloadTasks.getInstance().request(activity, "api/user/withdraw",
                    DeviceUtils.buildCommonParams(activity), params, presenter.tag, new WithdrawCallback(presenter));
        }
    }

    @Override
    public void onDestroy() {
        // presenter is still null if the page is destroyed before onFirstVisible ran.
        if (presenter != null) {
            DownloadTasks.cancel(presenter.tag);
        }
        super.onDestroy();
    }
}

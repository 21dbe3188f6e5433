/*
 * Lets the user pick a withdrawal amount from the wallet's list and submit it after checks on
 * selection, balance and phone binding. WalletPresenter loads wallet info on resume and on
 * pull-to-refresh. showWallet then stores the wallet, shows the balance and refills the amounts
 * list shared with the three-column grid. Taps in the grid come back through OnItemClick, which
 * sets selectedAmount, and the withdraw button then runs submitWithdraw. The outcome arrives
 * through onWithdrawSuccess or one of the two code callbacks, which send the user to binding or
 * show a WeChat tips dialog.
 */
package com.belvenor.boxlib.game.home.participate.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultWallet;
import com.belvenor.boxlib.game.GameActivity;

import app.config.AppConfig;
import app.hall.wallet.WalletPresenter;
import app.hall.wallet.WalletView;
import do_.do_.do_.ui.dialog.WechatTipsDialog;
import app.util.AppUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawFragment extends BaseFragment<WalletPresenter> implements View.OnClickListener, WithdrawAmountAdapter.AmountClickListener, WalletView {

    public RelativeLayout backLayout;
    public SwipeRefreshLayout refreshLayout;
    public TextView recordEntry;
    public TextView purseText;
    public ImageView wechatIcon;
    public RecyclerView amountList;
    public WithdrawAmountAdapter amountAdapter;
    public Button withdrawButton;

    public List<String> amounts = new ArrayList<>();
    /**
     * A value of 0 stands for no amount chosen, and submitWithdraw rejects it.
     */
    public double selectedAmount = 0;
    /**
     * Null until the first showWallet; submitWithdraw does nothing while it is null.
     */
    public ResultWallet.DataBean wallet;

    @Override
    public void OnItemClick(int position) {
        // Amounts are kept as strings for display and parsed here; for example, a row holding "50"
        // sets 50.0.
        selectedAmount = Double.parseDouble(amounts.get(position));
    }

    /**
     * The checks run in order: a selection, then enough balance, then phone binding, and only a
     * bound wallet reaches presenter.withdraw. For example, a balance of 30 with 50 selected stops
     * at the balance toast.
     */
    public final void submitWithdraw() {
        if (wallet != null) {
            if (selectedAmount == 0) {
                ToastUtils.showToastRes(R.string.please_select_amount);
                return;
            }
            if (wallet.getBalance() < selectedAmount) {
                ToastUtils.showToastRes(R.string.account_balance_inadequate);
                return;
            }
            // An isBind value of 0 opens the bind screen instead of submitting.
            if (wallet.getIsBind() == 0) {
                showToast(AppUtils.getStringById(R.string.please_bind_phone));
                GameActivity.startBind(activity);
            } else {
                presenter.withdraw(wallet.getUid(), selectedAmount);
            }
        }
    }

    @Override
    public void onWithdrawCode2108() {
        // Handled the same way as an unbound wallet in submitWithdraw.
        showToast(AppUtils.getStringById(R.string.please_bind_phone));
        GameActivity.startBind(activity);
    }

    @Override
    public void onWithdrawCode2109() {
        showToast(AppUtils.getStringById(R.string.please_bind_wechat));
        // The dialog shows the public name taken from the loaded wallet.
        new WechatTipsDialog(activity, wallet.getPublicName())
                .show();
    }

    @Override
    public void onWithdrawSuccess() {
        ToastUtils.showToastRes(R.string.withdraw_success_tips);
        GameActivity.startWithdrawRecord(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jqBox_rl_withdraw_back) {
            activity.finish();
        } else if (v.getId() == R.id.jqBox_tv_withdraw_record) {
            GameActivity.startWithdrawRecord(activity);
        } else if (v.getId() == R.id.jqBox_iv_withdraw_wechat) {
            ToastUtils.showToastRes(R.string.wechat_withdraw_tips);
        } else if (v.getId() == R.id.jqBox_bt_withdraw_now) {
            submitWithdraw();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after the user returns from the bind or
        // record screens.
        loadWallet();
    }

    @Override
    public void showToast(String message) {
        // Stops the refresh spinner so that an error doesn't leave it running.
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_withdraw;
    }

    public final void loadWallet() {
        presenter.loadWalletInfo();
    }

    @Override
    public void initView(View mRootView) {
        backLayout = (RelativeLayout) mRootView.findViewById(R.id.jqBox_rl_withdraw_back);
        refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.jqBox_srl_withdraw);
        recordEntry = (TextView) mRootView.findViewById(R.id.jqBox_tv_withdraw_record);
        purseText = (TextView) mRootView.findViewById(R.id.jqBox_tv_withdraw_purse);
        wechatIcon = (ImageView) mRootView.findViewById(R.id.jqBox_iv_withdraw_wechat);
        amountList = (RecyclerView) mRootView.findViewById(R.id.jqBox_rv_withdraw_amount);
        withdrawButton = (Button) mRootView.findViewById(R.id.jqBox_bt_withdraw_now);
        amountList.setLayoutManager(new GridLayoutManager(activity, 3));
        // The grid takes no part in nested scrolling, so scroll gestures are left to the
        // surrounding layout.
        amountList.setNestedScrollingEnabled(false);
        // The adapter holds this fragment's amounts list, so showWallet can refill it in place and
        // then notify.
        amountAdapter = new WithdrawAmountAdapter(amounts);
        amountList.setAdapter(amountAdapter);
        amountAdapter.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWallet();
            }
        });
        backLayout.setOnClickListener(this);
        recordEntry.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    public void showWallet(ResultWallet.DataBean wallet) {
        refreshLayout.setRefreshing(false);
        // Copies the uid into the static AppConfig.uid.
        AppConfig.uid = wallet.getUid();
        this.wallet = wallet;
        purseText.setText(String.valueOf(wallet.getBalance()));
        // Clearing before adding keeps each reload from appending a second copy of the amounts.
        amounts.clear();
        amounts.addAll(wallet.getWithdrawItems());
        amountAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }
}

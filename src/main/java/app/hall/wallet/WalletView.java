/*
 * Callbacks WalletPresenter drives: loading, wallet data, a toast, and one callback for each
 * handled withdrawal result code.
 */
package app.hall.wallet;

import com.belvenor.boxlib.bean.result.ResultWallet;

public interface WalletView {

    void showLoading();

    void showWallet(ResultWallet.DataBean bean);

    void showToast(String msg);

    void onWithdrawSuccess();

    void onWithdrawCode2108();

    void onWithdrawCode2109();
}

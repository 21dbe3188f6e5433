/*
 * Contract for the withdrawal-record screen: a loading state, the parsed record list and toast
 * messages.
 */
package com.gartelix.sdk.ui.main.user.account.withdraw.record;

import com.belvenor.boxlib.bean.result.ResultWithdrawRecord;

import java.util.List;

public interface WithdrawRecordView {

    void showLoading();
    void showRecords(List<ResultWithdrawRecord.DataBean> records);
    void showToast(String msg);
}

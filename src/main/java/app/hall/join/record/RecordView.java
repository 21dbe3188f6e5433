/*
 * Callbacks RecordPresenter drives: a loading signal, then either a record list or a toast.
 */
package app.hall.join.record;

import com.belvenor.boxlib.bean.result.ResultRecord;

import java.util.List;

public interface RecordView {

    void showLoading();

    void showRecords(List<ResultRecord.DataBean> list);

    void showToast(String msg);
}

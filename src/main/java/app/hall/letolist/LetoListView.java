/*
 * Callbacks LetoListPresenter drives: a loading signal, then either the list or a toast.
 */
package app.hall.letolist;

import com.belvenor.boxlib.bean.result.ResultLetoList;

import java.util.List;

public interface LetoListView {

    void showLoading();

    void showLetoList(List<ResultLetoList.DataBean> list);

    void showToast(String msg);
}

/*
 * Screen callbacks for DyListPresenter: a loading signal, then the empty state, list data or a
 * toast.
 */
package app.hall.dylist;

import com.belvenor.boxlib.bean.result.ResultDyList;

import java.util.List;

public interface DyListView {

    void showLoading();

    void showEmptyState();

    void showDyList(List<ResultDyList.DataBean> list);

    void showToast(String msg);
}

/*
 * Receives the items from the list request, or a message.
 */
package hall.xw;

import com.belvenor.boxlib.bean.result.ResultXwList;

import java.util.List;

public interface XwListView {

    void getXwListSuccess(List<ResultXwList.ItemsBean> newsList);

    void showToast(String msg);
}

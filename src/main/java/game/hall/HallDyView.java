/*
 * Receives the hall categories and the search list together, or a message to show as a toast.
 */
package game.hall;

import com.belvenor.boxlib.bean.result.ResultDyList;
import com.belvenor.boxlib.bean.result.ResultHall;

import java.util.List;

public interface HallDyView {

    void showHallData(List<ResultHall.DataBean.CatesBean> cates, List<ResultDyList.DataBean> list);
    void showToast(String msg);
}

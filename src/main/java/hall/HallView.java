/*
 * Receives the combined hall, download and leisure results from the hall presenter, or a message
 * to show.
 */
package hall;

import com.belvenor.boxlib.bean.result.ResultDownList;
import com.belvenor.boxlib.bean.result.ResultHall;

import java.util.List;

public interface HallView {

    void getHallDataSuccess(ResultHall.DataBean hallData, List<ResultDownList.DataBean> downList,
                            List<ResultDownList.DataBean> leisureList);

    void showToast(String msg);
}

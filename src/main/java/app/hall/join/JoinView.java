/*
 * Callbacks for JoinPresenter: join and hall data delivered together on success, or a toast
 * message.
 */
package app.hall.join;

import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.bean.result.ResultParticipate;

public interface JoinView {

    void onJoinSuccess(ResultParticipate.DataBean participate, ResultHall.DataBean hall);

    void showToast(String msg);
}

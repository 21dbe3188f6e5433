/*
 * Receives loading, toast text and the ad info paired with its click answer from
 * XwDetailPresenter.
 */
package app.presenter.xw;

import com.belvenor.boxlib.bean.result.ResultXwClick;
import com.belvenor.boxlib.bean.result.ResultXwDetail;

public interface XwDetailView {
    void showLoading();

    void showToast(String msg);

    void onXwClickLoaded(ResultXwDetail detail, ResultXwClick click);
}

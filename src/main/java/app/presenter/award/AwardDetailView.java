/*
 * Callbacks AwardDetailPresenter drives: loading, toasts and loaded detail data.
 */
package app.presenter.award;

import com.belvenor.boxlib.bean.result.ResultAwardDetail;

public interface AwardDetailView {
    void showLoading();

    void showToast(String msg);

    void onAwardDetailLoaded(ResultAwardDetail.DataBean data);
}

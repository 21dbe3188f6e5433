/*
 * Page callbacks for loading and uploading states, the detail bean, claim and upload success, and
 * messages.
 */
package reward;

import com.belvenor.boxlib.bean.result.ResultDownDetail;

public interface RewardView {

    void showLoading();

    void showError(String msg);

    void showToast(String msg);

    void showDetail(ResultDownDetail.DataBean data);

    void showUploading();

    void onUploadSuccess();

    void onRewardSuccess();
}

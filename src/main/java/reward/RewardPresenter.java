/*
 * Drives a reward page whose endpoints are chosen by rewardType: 0 uses the primary calls and any
 * other value uses the Alt ones, for claiming a reward, loading its detail and uploading files.
 * Claim and detail read the body once, parse it, and send code 0 to a view callback and other
 * codes to showToast. The upload builds one multipart part per local file, adds common fields
 * through RequestBuilder2, and subscribes with a ProgressCallback that reports problems through
 * showError.
 */
package reward;

import android.util.Log;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultContent;
import com.belvenor.boxlib.bean.result.ResultDownDetail;
import com.luck.picture.lib.entity.LocalMedia;

import app.network.RequestFacade;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import network.api.RewardClient;
import box.core.app.api.upload.FileRequestBody;
import box.core.app.api.upload.ProgressCallback;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.RequestBuilder2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RewardPresenter extends RequestFacade {

    public RewardView view;
    /**
     * 0表示下载赏金页面，1表示休闲页面
     */
    public int rewardType;

    public RewardPresenter(RewardView view, int rewardType) {
        this.view = view;
        this.rewardType = rewardType;
    }

    /**
     * Claims the reward for adId. Success calls onRewardSuccess, a non-zero code shows the
     * message, and no loading state is shown while the request runs.
     */
    public void receiveReward(int adId) {
        Observable<ResponseBody> observable;
        if (rewardType == 0) {
            observable = applySchedulers(getPrimaryService().receiveReward(RequestBuilder2.getInstance().
                    buildReceiveRewardParam(adId))
            );
        } else {
            observable = applySchedulers(getPrimaryService().receiveRewardAlt(RequestBuilder2.getInstance().
                    buildReceiveRewardParam(adId))
            );
        }
        observable.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {}

            public void onSuccess(ResponseBody t) {
                try {
                    String result = t.string();
                    JqLog.logError("receiveReward: " + result);
                    ResultContent resultContent = new Gson().fromJson(result, ResultContent.class);
                    if (resultContent.getCode() == 0) {
                        view.onRewardSuccess();
                    } else {
                        view.showToast(resultContent.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
            }

            @Override
            public void onNext(Object o) {
                // Every emitted item is assumed to be a ResponseBody. Any other type fails the
                // cast.
                onSuccess((ResponseBody) o);
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Shows loading first, then ends in showDetail on code 0, or in showToast for other codes and
     * for read or stream failures.
     */
    public void loadDetail(int adId) {
        view.showLoading();
        Observable<ResponseBody> observable;
        if (rewardType == 0) {
            observable = applySchedulers(getPrimaryService().getDownloadDetail(RequestBuilder2.getInstance().
                    buildDownDetailParam(adId))
            );
        } else {
            observable = applySchedulers(getPrimaryService().getDownloadDetailAlt(RequestBuilder2.getInstance().
                    buildDownDetailParam(adId))
            );
        }
        observable.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {}

            public void onSuccess(ResponseBody t) {
                try {
                    String result = t.string();
                    JqLog.logError("getDownloadDetail: " + result);
                    ResultDownDetail resultDownDetail = new Gson().fromJson(result, ResultDownDetail.class);
                    if (resultDownDetail.getCode() == 0) {
                        view.showDetail(resultDownDetail.getData());
                    } else {
                        view.showToast(resultDownDetail.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
            }

            @Override
            public void onNext(Object o) {
                onSuccess((ResponseBody) o);
            }

            @Override
            public void onComplete() {}
        });
    }


    /**
     * Uploads the selected files with adId and content. If any file is missing on disk, the method
     * returns before showUploading, so no request is sent and the view gets no callback. For
     * example, with three files where the second path no longer exists, the first part is built
     * and then discarded. An empty list skips the loop and uploads the common parts alone.
     */
    public void uploadFiles(int adId, String content, List<LocalMedia> files) {

        // This one callback is given to every FileRequestBody and is also the subscriber of the
        // upload, so progress for all files and the final result reach the same object; onProgress
        // is empty, so percentages are dropped.
        ProgressCallback<ResponseBody> progressCallback = new ProgressCallback<ResponseBody>() {

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String result = response.string();
                    JqLog.logError("onUpLoadSuccess: " + result);
                    ResultContent resultContent = new Gson().fromJson(result, ResultContent.class);
                    if (resultContent.getCode() == 0) {
                        view.onUploadSuccess();
                    } else {
                        // Upload errors go to showError, while receiveReward and loadDetail use
                        // showToast.
                        view.showError(resultContent.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    view.showError(AppUtils.getStringById(R.string.loading_fail_tips_1));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Log.e("****", "onUpLoadFail: ", error);
                error.printStackTrace();
                view.showError(AppUtils.getStringById(R.string.loading_fail_tips_1));
            }
        };

        List<MultipartBody.Part> parts = new ArrayList<>();
        for (LocalMedia localMedia : files) {
            File file = new File(localMedia.getRealPath());
            if (!file.exists()) {
                return;
            }
            FileRequestBody body = new FileRequestBody(file, progressCallback);
            // Every file uses the same form field name "file", so several files become repeated
            // parts under one name.
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        view.showUploading();
        // The file parts go to buildCommonParams together with adId and content, and the returned
        // list is what gets sent.
        List<MultipartBody.Part> commonParts = RequestBuilder2.getInstance().buildCommonParams(adId, content, parts);
        Observable<ResponseBody> observable;
        if (rewardType == 0) {
            // Uploads use RewardClient rather than getPrimaryService, and their threading is set
            // explicitly below rather than through applySchedulers.
            observable = RewardClient.getInstance().getApi().uploadFiles(commonParts);
        } else {
            observable = RewardClient.getInstance().getApi().uploadFilesAlt(commonParts);
        }
        // subscribeOn(io) moves the multipart request off the calling thread, and
        // observeOn(mainThread) runs the callback's result handling on the Android main thread,
        // where it updates the view.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressCallback);
    }
}

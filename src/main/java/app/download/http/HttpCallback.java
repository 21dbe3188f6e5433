package app.download.http;

import com.valmeren.boxsdk.bean.ResultBean;

/**
 * Answer of one DownloadTasks.request, delivered on the main thread. onSuccess gets the envelope
 * of a code 0 answer; any other code, a bad envelope or a network failure goes to onFailure.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(ResultBean bean);

    public abstract void onFailure(int errCode, String errMsg);
}

/*
 * Retrofit declarations for POST endpoints that take a prebuilt RequestBody: activities, awards,
 * records, wallet, SMS, phone binding and withdrawals, plus parallel down and leisure families of
 * list, detail, receive and upload calls. Every method returns Observable<ResponseBody>, so
 * callers parse the JSON themselves. The two upload methods are multipart and take a list of
 * parts, so each file or field must be built as a MultipartBody.Part before the call.
 */
package network.api;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import java.util.List;

public interface RewardApi {

    @POST("yzb/acts/idx")
    Observable<ResponseBody> getActs(@Body RequestBody params);

    @Multipart
    @POST("yzb/down/upload")
    Observable<ResponseBody> uploadFiles(@Part List<MultipartBody.Part> items);

    @POST("yzb/award/receive/item")
    Observable<ResponseBody> receiveItem(@Body RequestBody params);

    /**
     * Same shape as uploadFiles, but it posts to the leisure path instead of the down path.
     */
    @Multipart
    @POST("yzb/leisure/upload")
    Observable<ResponseBody> uploadFilesAlt(@Part List<MultipartBody.Part> items);

    @POST("yzb/acts/join")
    Observable<ResponseBody> joinHall(@Body RequestBody params);

    @POST("yzb/award/detail")
    Observable<ResponseBody> getAwardDetail(@Body RequestBody params);

    @POST("yzb/rece/list")
    Observable<ResponseBody> getRecordList(@Body RequestBody params);

    @POST("yzb/user/wallet/get")
    Observable<ResponseBody> getWalletInfo(@Body RequestBody params);

    @POST("yzb/sms/send")
    Observable<ResponseBody> sendSms(@Body RequestBody params);

    @POST("yzb/user/bind/mobile")
    Observable<ResponseBody> bindMobile(@Body RequestBody params);

    @POST("yzb/user/withdraw")
    Observable<ResponseBody> requestWithdraw(@Body RequestBody params);

    @POST("yzb/user/withdraw/record")
    Observable<ResponseBody> getWithdrawRecord(@Body RequestBody params);

    @POST("yzb/down/list")
    Observable<ResponseBody> getDownloadList(@Body RequestBody params);

    @POST("yzb/leisure/list")
    Observable<ResponseBody> getLeisureList(@Body RequestBody params);

    @POST("yzb/down/detail")
    Observable<ResponseBody> getDownloadDetail(@Body RequestBody params);

    /**
     * This and the other Alt methods mirror their down counterparts on the leisure paths, with the
     * same RequestBody and response types.
     */
    @POST("yzb/leisure/detail")
    Observable<ResponseBody> getDownloadDetailAlt(@Body RequestBody params);

    @POST("yzb/down/receive")
    Observable<ResponseBody> receiveReward(@Body RequestBody params);

    @POST("yzb/leisure/receive")
    Observable<ResponseBody> receiveRewardAlt(@Body RequestBody params);
}

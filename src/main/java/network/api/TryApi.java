/*
 * Retrofit declarations for three GET calls under the try/API path. Each takes its query
 * parameters from a map and returns the body unparsed.
 */
package network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import java.util.Map;

public interface TryApi {

    @GET("try/API/try_api_list")
    Observable<ResponseBody> getXwList(@QueryMap Map<String, String> params);

    @GET("try/API/try_api_adInfo")
    Observable<ResponseBody> getAdInfo(@QueryMap Map<String, String> params);

    /**
     * Sent as a GET like the other two calls, so all click data travels in the query map.
     */
    @GET("try/API/try_api_adClick")
    Observable<ResponseBody> clickAd(@QueryMap Map<String, String> params);
}

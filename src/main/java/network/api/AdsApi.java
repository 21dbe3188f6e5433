/*
 * Retrofit declarations for two GET endpoints. Each builds its query string from a caller-supplied
 * map and returns the raw response body for the caller to parse.
 */
package network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import java.util.Map;

public interface AdsApi {

    @GET("api/list")
    Observable<ResponseBody> getDyList(@QueryMap Map<String, String> params);

    @GET("api/search")
    Observable<ResponseBody> search(@QueryMap Map<String, String> params);
}

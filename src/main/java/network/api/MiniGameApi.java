/*
 * Retrofit declaration of a single GET call whose query comes from a caller-supplied map; it
 * returns the raw response body.
 */
package network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import java.util.Map;

public interface MiniGameApi {

    @GET("api/v7/mgc/channel_recommend_games")
    Observable<ResponseBody> getLetoList(@QueryMap Map<String, String> params);
}

/*
 * Lazily builds one Retrofit client for AdsApi and shares it through getInstance. The OkHttp
 * client uses 15-second connect, read and write timeouts. Its interceptor sets JSON Content-Type
 * and Accept headers on each outgoing request. Retrofit adds RxJava2 call adaptation and Gson
 * conversion, and takes its base URL from RequestFacade.base.
 */
package network.api;

import app.network.RequestFacade;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AdsClient {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed client rather than a partly built one.
     */
    public static volatile AdsClient instance;

    public Retrofit retrofit;
    public AdsApi api;

    public AdsClient() {
        // Each timeout is 15000 ms, which is 15 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // 所有请求统一加上 JSON 请求头
                        return chain.proceed(chain.request()
                                .newBuilder()
                                .header("Content-Type", "application/json")
                                .header("Accept", "application/json")
                                .build());
                    }
                })
                .build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(RequestFacade.base("https://api.promo.example/"))
                .build();

        // Retrofit generates the AdsApi implementation here; every call goes through the client
        // configured above.
        api = retrofit.create(AdsApi.class);
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, under the
     * class lock, makes sure two racing threads create only one client.
     */
    public static AdsClient getInstance() {
        if(instance == null) {
            synchronized (AdsClient.class) {
                if(instance == null) {
                    instance = new AdsClient();
                }
            }
        }
        return instance;
    }

    public AdsApi getApi() {
        return api;
    }
}

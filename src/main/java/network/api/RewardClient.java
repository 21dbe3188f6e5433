/*
 * Lazily builds one Retrofit client for RewardApi and shares it through getInstance. Every request
 * passes an OkHttp interceptor that sets JSON Content-Type and Accept headers. Connect, read and
 * write each time out after 15 seconds. Retrofit adds RxJava2 call adaptation and Gson conversion,
 * and its base URL is produced by RequestFacade.base.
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

public class RewardClient {

    /**
     * volatile, so a thread that reads a non-null value outside the lock also sees the fields the
     * constructor wrote.
     */
    public static volatile RewardClient instance;

    public Retrofit retrofit;
    public RewardApi api;

    public RewardClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    // Applied to each request made through this client, including the multipart
                    // uploads declared in RewardApi.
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
                .baseUrl(RequestFacade.base("https://task.reward.example/"))
                .build();

        // The RewardApi implementation is generated once here and handed out by getApi.
        api = retrofit.create(RewardApi.class);
    }

    /**
     * Only the first callers enter the synchronized block; the repeated null check inside it means
     * one client is built even if several threads arrive together.
     */
    public static RewardClient getInstance() {
        if(instance == null) {
            synchronized (RewardClient.class) {
                if(instance == null) {
                    instance = new RewardClient();
                }
            }
        }
        return instance;
    }

    public RewardApi getApi() {
        return api;
    }
}

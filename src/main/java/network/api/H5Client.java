/*
 * Lazily creates one Retrofit client for TryApi and shares it through getInstance. Requests go
 * through OkHttp with 15-second connect, read and write timeouts and an interceptor that sets JSON
 * Content-Type and Accept headers. Responses are adapted to RxJava2 Observables, and a Gson
 * converter is registered. The base URL passes through RequestFacade.base before Retrofit uses it.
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

public class H5Client {

    /**
     * volatile is needed for the double-checked locking below, so a thread outside the lock sees
     * the instance only after construction finishes.
     */
    public static volatile H5Client instance;

    public Retrofit retrofit;
    public TryApi api;

    public H5Client() {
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

        // The Gson converter is registered, but every TryApi method returns ResponseBody, so the
        // bodies arrive unparsed.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(RequestFacade.base("https://h5.trial.example/"))
                .build();

        // The generated TryApi implementation is stored once and returned by getApi.
        api = retrofit.create(TryApi.class);
    }

    /**
     * Checks without the lock first; only the first callers synchronise on the class, and the
     * inner check keeps construction to one instance.
     */
    public static H5Client getInstance() {
        if(instance == null) {
            synchronized (H5Client.class) {
                if(instance == null) {
                    instance = new H5Client();
                }
            }
        }
        return instance;
    }

    public TryApi getApi() {
        return api;
    }
}

/*
 * Lazily builds one Retrofit client for MiniGameApi and shares it through getInstance. The OkHttp
 * client has 15-second connect, read and write timeouts. Its interceptor sets Content-Type and
 * Accept headers to JSON on each request before it proceeds down the chain. Retrofit uses the
 * RxJava2 call adapter and the Gson converter, with a base URL taken from RequestFacade.base.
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

public class MiniGameClient {

    /**
     * volatile pairs with the synchronized block in getInstance, so the lock-free first read never
     * sees a half-built client.
     */
    public static volatile MiniGameClient instance;

    public Retrofit retrofit;
    public MiniGameApi api;

    public MiniGameClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    // Runs for every request made through this client; it rebuilds the request
                    // with both headers set and passes it on.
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
                .baseUrl(RequestFacade.base("http://miniapi.arcade.example/"))
                .build();

        // The generated MiniGameApi implementation is created once per client and returned by
        // getApi.
        api = retrofit.create(MiniGameApi.class);
    }

    /**
     * Double-checked locking: after the first call, the lock is skipped; during it, the inner null
     * check stops a second thread from building another client.
     */
    public static MiniGameClient getInstance() {
        if(instance == null) {
            synchronized (MiniGameClient.class) {
                if(instance == null) {
                    instance = new MiniGameClient();
                }
            }
        }
        return instance;
    }

    public MiniGameApi getApi() {
        return api;
    }
}

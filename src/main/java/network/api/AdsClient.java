package network.api;

import do_.do_.do_.try_.c.p;
import do_.do_.do_.try_.if_.ac;
import do_.do_.do_.try_.if_.t;
import do_.do_.do_.try_.if_.u;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AdsClient {

    /**
     * volatile is required for the double-checked locking below to publish a complete instance.
     */
    public static volatile AdsClient instance;

    public p retrofit;
    public AdsApi api;

    /**
     * The constructor is public, so new AdsClient() builds a second client beside the shared one.
     */
    public AdsClient() {
        ac client = new ac.b()
                .b(15000L, TimeUnit.MILLISECONDS)
                .c(15000L, TimeUnit.MILLISECONDS)
                .a(15000L, TimeUnit.MILLISECONDS)
                .a(new u() {
                    @Override
                    public t a(u.a_2 chain) throws IOException {
                        // 所有请求统一加上 JSON 请求头
                        return chain.a(chain.i()
                                .e()
                                .b("Content-Type", "application/json")
                                .b("Accept", "application/json")
                                .a());
                    }
                })
                .a();

        retrofit = new p.b()
                .a(client)
                .a(do_.do_.do_.try_.c.b.a.a_2.a())
                .a(do_.do_.do_.try_.c.a.a.b.a())
                .a("https://api.promo.example/")
                .a();

        api = retrofit.a(AdsApi.class);
    }

    public static AdsClient getInstance() {
        if(instance == null) {
            synchronized (AdsClient.class) {
                // Re-checked under the class lock so that concurrent first calls create only one
                // client.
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

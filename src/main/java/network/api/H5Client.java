package network.api;

import do_.do_.do_.try_.c.p;
import do_.do_.do_.try_.if_.ac;
import do_.do_.do_.try_.if_.t;
import do_.do_.do_.try_.if_.u;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class H5Client {

    /**
     * volatile lets double-checked locking in getInstance hand out only a fully constructed
     * client.
     */
    public static volatile H5Client instance;

    public p retrofit;
    public TryApi api;

    /**
     * All three 15000 ms settings equal 15 seconds. Every request made through this client gets
     * the JSON headers.
     */
    public H5Client() {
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
                .a("https://h5.trial.example/")
                .a();

        // This client serves only the TryApi endpoints.
        api = retrofit.a(TryApi.class);
    }

    public static H5Client getInstance() {
        if(instance == null) {
            synchronized (H5Client.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a client.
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

package network.api;

import do_.do_.do_.try_.c.p;
import do_.do_.do_.try_.if_.ac;
import do_.do_.do_.try_.if_.t;
import do_.do_.do_.try_.if_.u;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MiniGameClient {

    /**
     * volatile is needed so the unsynchronized first check in getInstance never sees a half-built
     * client.
     */
    public static volatile MiniGameClient instance;

    public p retrofit;
    public MiniGameApi api;

    /**
     * Each of the three 15000 ms values equals 15 seconds. Every request also gets the JSON
     * headers below.
     */
    public MiniGameClient() {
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
                .a("http://miniapi.arcade.example/")
                .a();

        // Only MiniGameApi is served by this client.
        api = retrofit.a(MiniGameApi.class);
    }

    public static MiniGameClient getInstance() {
        if(instance == null) {
            synchronized (MiniGameClient.class) {
                // This second check inside the lock prevents a duplicate client when two first
                // calls race.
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

package network.api;

import do_.do_.do_.try_.c.p;
import do_.do_.do_.try_.if_.ac;
import do_.do_.do_.try_.if_.t;
import do_.do_.do_.try_.if_.u;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RewardClient {

    /**
     * volatile makes the instance written under the lock visible to threads reading it without the
     * lock.
     */
    public static volatile RewardClient instance;

    public p retrofit;
    public RewardApi api;

    /**
     * Builds a separate client with its own 15-second settings and header interceptor, shared by
     * no other API class.
     */
    public RewardClient() {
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
                .a("https://task.reward.example/")
                .a();

        api = retrofit.a(RewardApi.class);
    }

    public static RewardClient getInstance() {
        if(instance == null) {
            synchronized (RewardClient.class) {
                // Only the thread holding the lock that still finds null creates the client. The
                // others return that same one.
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

package app.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import network.api.AdsApi;
import network.api.AdsClient;
import network.api.H5Client;
import network.api.MiniGameApi;
import network.api.MiniGameClient;
import network.api.RewardApi;
import network.api.RewardClient;
import network.api.TryApi;

/**
 * The box's four services: the primary yzb API, the dy ads ("notice"), the offer wall ("game")
 * and the mini-game list ("award"). Presenters extend this class or create one.
 */
public class RequestFacade {

    /** With the system property "lightgame.server" set, "https://HOST/PATH" becomes SETTING + "HOST/PATH". */
    public static String base(String url) {
        String server = System.getProperty("lightgame.server");
        return server == null ? url : server + url.substring(url.indexOf("//") + 2);
    }

    public RewardApi getPrimaryService() {
        return RewardClient.getInstance().getApi();
    }

    public AdsApi getNoticeService() {
        return AdsClient.getInstance().getApi();
    }

    public TryApi getGameService() {
        return H5Client.getInstance().getApi();
    }

    public MiniGameApi getAwardService() {
        return MiniGameClient.getInstance().getApi();
    }

    /** Requests run on the io scheduler and answers arrive on the main thread. */
    public <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

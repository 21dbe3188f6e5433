package network.api;

import do_.do_.do_.try_.byte_.c_2;
import do_.do_.do_.try_.c.c.j;
import do_.do_.do_.try_.c.c.q;
import do_.do_.do_.try_.if_.v;

import java.util.Map;

/**
 * Endpoints reached through H5Client. Each call takes a string-to-string parameter map.
 */
public interface TryApi {

    @q(a = "try/API/try_api_list")
    c_2<v> getApiList(@j Map<String, String> params);

    @q(a = "try/API/try_api_adInfo")
    c_2<v> getAdInfo(@j Map<String, String> params);

    @q(a = "try/API/try_api_adClick")
    c_2<v> clickAd(@j Map<String, String> params);
}

package network.api;

import do_.do_.do_.try_.byte_.c_2;
import do_.do_.do_.try_.c.c.j;
import do_.do_.do_.try_.c.c.q;
import do_.do_.do_.try_.if_.v;

import java.util.Map;

/**
 * Endpoints reached through AdsClient. Both take a string-to-string parameter map.
 */
public interface AdsApi {

    @q(a = "api/list")
    c_2<v> getList(@j Map<String, String> params);

    @q(a = "api/search")
    c_2<v> search(@j Map<String, String> params);
}

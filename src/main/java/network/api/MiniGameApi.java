package network.api;

import do_.do_.do_.try_.byte_.c_2;
import do_.do_.do_.try_.c.c.j;
import do_.do_.do_.try_.c.c.q;
import do_.do_.do_.try_.if_.v;

import java.util.Map;

public interface MiniGameApi {

    /**
     * The only endpoint on MiniGameClient. It takes a string-to-string parameter map.
     */
    @q(a = "api/v7/mgc/channel_recommend_games")
    c_2<v> getChannelRecommendGames(@j Map<String, String> params);
}

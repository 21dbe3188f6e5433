package network.api;

import do_.do_.do_.try_.byte_.c_2;
import do_.do_.do_.try_.c.c.a_2;
import do_.do_.do_.try_.c.c.h;
import do_.do_.do_.try_.c.c.i;
import do_.do_.do_.try_.c.c.s;
import do_.do_.do_.try_.if_.v;
import do_.do_.do_.try_.if_.z;

import java.util.List;

/**
 * Endpoints reached through RewardClient. Paths are relative to its base address.
 */
public interface RewardApi {

    @s(a = "yzb/acts/idx")
    c_2<v> getActs(@h do_.do_.do_.try_.if_.s params);

    @i
    @s(a = "yzb/down/upload")
    c_2<v> uploadDownData(@a_2 List<z.b> items);

    @s(a = "yzb/award/receive/item")
    c_2<v> receiveItem(@h do_.do_.do_.try_.if_.s params);

    @i
    @s(a = "yzb/leisure/upload")
    c_2<v> uploadLeisureData(@a_2 List<z.b> items);

    /**
     * Join, detail, list and receive calls all take the same params type. Only the path differs
     * between them.
     */
    @s(a = "yzb/acts/join")
    c_2<v> joinActs(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/award/detail")
    c_2<v> getAwardDetail(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/rece/list")
    c_2<v> getReceiveList(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/user/wallet/get")
    c_2<v> getWallet(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/sms/send")
    c_2<v> sendSms(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/user/bind/mobile")
    c_2<v> bindMobile(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/user/withdraw")
    c_2<v> withdraw(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/user/withdraw/record")
    c_2<v> getWithdrawRecord(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/down/list")
    c_2<v> getDownList(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/leisure/list")
    c_2<v> getLeisureList(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/down/detail")
    c_2<v> getDownDetail(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/leisure/detail")
    c_2<v> getLeisureDetail(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/down/receive")
    c_2<v> receiveDown(@h do_.do_.do_.try_.if_.s params);

    @s(a = "yzb/leisure/receive")
    c_2<v> receiveLeisure(@h do_.do_.do_.try_.if_.s params);
}

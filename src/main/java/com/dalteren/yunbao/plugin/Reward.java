/*
 * Holds one reward entry read from a JSON string. The String constructor skips null or blank
 * input; otherwise parseDate fills every field with opt getters, so missing keys become "" or 0.
 * The nested enum converts the numeric "type" value to and from RewardType.
 */
package com.dalteren.yunbao.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public class Reward {

    public String id;
    public RewardType type;
    public String name;
    public String icon;
    public String url;
    public int num;
    public int adType;
    public int adMutl;
    public String order;

    public enum RewardType{
        REWARD_TYPE_LOTTERY,    // 转盘
        REWARD_TYPE_PRIZE,      // 转盘奖品
        REWARD_TYPE_GAME_PROPS  // 游戏道具

        ;
        /**
         * Maps the three types to 1, 2 and 3; null gives 0.
         */
        public static int intValue(RewardType type){
            if(type == REWARD_TYPE_LOTTERY)
                return 1;
            else if(type == REWARD_TYPE_PRIZE)
                return 2;
            else if(type == REWARD_TYPE_GAME_PROPS)
                return 3;
            return 0;
        }
        /**
         * Any other int, including 0 from a missing key, falls back to LOTTERY, so typeByInt(7)
         * gives LOTTERY, whose intValue is 1.
         */
        public static RewardType typeByInt(int type){
            if(type == 1)
                return REWARD_TYPE_LOTTERY;
            else if(type == 2)
                return REWARD_TYPE_PRIZE;
            else if(type == 3)
                return REWARD_TYPE_GAME_PROPS;
            return REWARD_TYPE_LOTTERY;
        }
    }

    /**
     * Leaves the String fields and type null and the int fields 0.
     */
    public Reward() {}

    public int getAdMutl() {
        return adMutl;
    }

    public int getAdType() {
        return adType;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getOrder() {
        return order;
    }

    public RewardType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Reward(String data){
        // Blank input such as "  " skips parsing and leaves the fields at their defaults.
        boolean check = data == null || "".equals(data.trim());
        if(!check)
            parseDate(data);
    }

    /* 解析奖励信息 */
    private void parseDate(String data){
        try {
            // Malformed JSON throws here before any field is assigned, so all fields keep their
            // defaults.
            JSONObject object = new JSONObject(data);
            id = object.optString("id");
            // A missing or unknown type becomes REWARD_TYPE_LOTTERY.
            type = RewardType.typeByInt(object.optInt("type"));
            name = object.optString("name");
            icon = object.optString("icon");
            url = object.optString("url");
            num = object.optInt("num");
            adType = object.optInt("adType");
            adMutl = object.optInt("adMutl");
            order = object.optString("order");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds the recommendation lists as a Java bean with private fields and getters only. Every string
 * and list field starts with a non-null value, so code that only reads through the getters of an
 * object built here never gets null. Entries are grouped by recommend_type, and each item wraps
 * its GameInfo.
 */
package com.belvenor.lightgame.bean.result;

import java.util.ArrayList;
import java.util.List;

/** Recommendations: entries of recommend_type 2 carry the games of the start pop-up. */
public class ResultRecommendGame {
    /**
     * code starts at 0, message at an empty string and data at an empty list, so a fresh instance
     * reports no recommendations.
     */
    private int code;
    private String message = "";
    private List<Data> data = new ArrayList<>();

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<Data> getData() { return data; }

    /**
     * recommend_type is an int defaulting to 0, and item_list starts empty.
     */
    public static class Data {
        private int recommend_type;
        private List<Item> item_list = new ArrayList<>();

        public int getRecommend_type() { return recommend_type; }
        public List<Item> getItem_list() { return item_list; }

        public static class Item {
            /**
             * game_info starts as an empty GameInfo, so getGame_info() on a new Item is never
             * null.
             */
            private GameInfo game_info = new GameInfo();

            public GameInfo getGame_info() { return game_info; }

            /**
             * The strings start empty and the ints start at 0.
             */
            public static class GameInfo {
                private String name = "";
                /**
                 * game_type and target_id are the same pair that SdkRecommendPosition.Game carries
                 * for opening a game.
                 */
                private int game_type;
                private int target_id;
                private String icon_url = "";
                private String money_text = "";

                public String getName() { return name; }
                public int getGame_type() { return game_type; }
                public int getTarget_id() { return target_id; }
                public String getIcon_url() { return icon_url; }
                public String getMoney_text() { return money_text; }
            }
        }
    }
}

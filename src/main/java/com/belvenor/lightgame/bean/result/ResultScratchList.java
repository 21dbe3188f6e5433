/*
 * Holds the scratch list response: the cards of the current loop, the user's chances and coins, an
 * optional banner and the loop timing. All fields are private and exposed only through getters,
 * and none has an initial value, so each stays null or 0 unless set.
 */
package com.belvenor.lightgame.bean.result;

import java.util.List;

/** Scratch cards of the current loop and the user's chances (read by getters and as properties). */
public class ResultScratchList {
    private int code;
    private String message;
    /**
     * data has no initial value, so getData() returns null until it is set.
     */
    private Data data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public Data getData() { return data; }

    /**
     * available_count and user_coin are given next to award_video_coin, the coin amount tied to a
     * video.
     */
    public static class Data {
        private int award_video_coin;
        private int available_count;
        /**
         * Reuses the Serializable Carousel from the home status, so the banner can be handed to
         * another screen.
         */
        private ResultIndexStatusInfo.Data.Carousel banner_config;
        private int user_coin;
        /**
         * Each card is a ResultScratchCard, a MultiItemEntity, so the list can be given to a
         * multi-type adapter directly.
         */
        private List<ResultScratchCard> card_list;
        /**
         * loop_info holds the current loop's timing.
         */
        private LoopInfo loop_info;

        public int getAward_video_coin() { return award_video_coin; }

        public int getAvailable_count() { return available_count; }

        public ResultIndexStatusInfo.Data.Carousel getBanner_config() { return banner_config; }

        public int getUser_coin() { return user_coin; }

        public List<ResultScratchCard> getCard_list() { return card_list; }

        public LoopInfo getLoop_info() { return loop_info; }
    }

    /** Dates as "yyyy-MM-dd HH:mm:ss". */
    public static class LoopInfo {
        /**
         * loop_end_time is in the same format as time_now.
         */
        private String loop_end_time;
        /**
         * time_now is the server's time, so the time left until loop_end_time can be worked out
         * without the device clock.
         */
        private String time_now;

        public String getLoop_end_time() { return loop_end_time; }

        public String getTime_now() { return time_now; }
    }
}

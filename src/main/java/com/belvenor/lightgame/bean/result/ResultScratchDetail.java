package com.belvenor.lightgame.bean.result;

/** One card before scratching: the coins it pays (read by getters and as properties). */
public class ResultScratchDetail {
    private int code;
    private String message;
    private Data data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public Data getData() { return data; }

    public static class Data {
        private int id;
        private int big_coin_amount;

        public int getId() { return id; }

        public int getBig_coin_amount() { return big_coin_amount; }
    }
}

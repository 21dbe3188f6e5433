package com.belvenor.lightgame.bean.result;

/** A scratch done: the record id sent with the receive video. */
public class ResultScratch {
    private int code;
    private String message;
    private Data data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public Data getData() { return data; }

    public static class Data {
        private int id;
        private int coin_amount;

        public int getId() { return id; }

        public int getCoin_amount() { return coin_amount; }
    }
}

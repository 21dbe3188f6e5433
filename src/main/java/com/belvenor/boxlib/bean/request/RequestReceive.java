/*
 * Request body of three ints, an award id, an award type and an item id, all set together by the
 * only constructor.
 */
package com.belvenor.boxlib.bean.request;

public class RequestReceive {
    public int awardId;
    public int awardType;
    public int itemId;

    /**
     * There is no no-argument constructor, so every instance needs all three values. Because all
     * three are ints, swapped arguments still compile.
     */
    public RequestReceive(int awardId, int awardType, int itemId) {
        this.awardId = awardId;
        this.awardType = awardType;
        this.itemId = itemId;
    }

    public int getAwardId() {
        return awardId;
    }

    public int getAwardType() {
        return awardType;
    }

    public int getItemId() {
        return itemId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}

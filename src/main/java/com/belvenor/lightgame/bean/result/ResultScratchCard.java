package com.belvenor.lightgame.bean.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One scratch card of the list. A Java bean: the scratch screens read it both through getters
 * and as properties. Item type 1 is an ad row the list puts in.
 */
public class ResultScratchCard implements MultiItemEntity {
    private String title;
    private int id;
    private int status;
    private String award_money;
    private int item_type;

    public ResultScratchCard(String title, int id, int status, String award_money, int item_type) {
        this.title = title;
        this.id = id;
        this.status = status;
        this.award_money = award_money;
        this.item_type = item_type;
    }

    public String getTitle() { return title; }

    public int getId() { return id; }

    public int getStatus() { return status; }

    public String getAward_money() { return award_money; }

    @Override
    public int getItemType() { return item_type; }
}

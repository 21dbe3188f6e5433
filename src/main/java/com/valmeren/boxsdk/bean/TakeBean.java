/*
 * Data holder for one category of join records: category ID and name plus a list of GameData
 * entries, which stays null until set. The bean itself is not Serializable, though the GameData
 * items it holds are.
 */
package com.valmeren.boxsdk.bean;

import java.util.List;

public class TakeBean {

    public String categoryId;
    public String categoryName;

    public List<GameData> joinRecordVoList;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<GameData> getJoinRecordVoList() {
        return joinRecordVoList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setJoinRecordVoList(List<GameData> joinRecordVoList) {
        this.joinRecordVoList = joinRecordVoList;
    }
}

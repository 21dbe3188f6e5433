/*
 * Data holder for the lobby page: a list of ad slots and a list of categories. Each category has a
 * name and ID and lists GameData entries. Unlike GameData, neither class here implements
 * Serializable.
 */
package com.valmeren.boxsdk.bean;

import java.util.List;

public class LobbyBean {

    public List<AdvertBean> adSpaces;
    public List<CategoryData> categoryList;

    public List<AdvertBean> getAdSpaces() {
        return adSpaces;
    }

    public List<CategoryData> getCategoryList() {
        return categoryList;
    }

    public void setAdSpaces(List<AdvertBean> adSpaces) {
        this.adSpaces = adSpaces;
    }

    public void setCategoryList(List<CategoryData> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Non-static inner class: each instance keeps a reference to an enclosing LobbyBean, so it can
     * only be created as lobby.new CategoryData().
     */
    public class CategoryData {

        public List<GameData> advertList;
        public String categoryId;
        public String categoryName;

        public List<GameData> getAdvertList() {
            return advertList;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setAdvertList(List<GameData> advertList) {
            this.advertList = advertList;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

}

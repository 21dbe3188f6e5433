/*
 * Plain data holder for one ad slot: its name, type, ad ID, image and jump URL, all kept as
 * strings. The fields are public, so the getters and setters are optional. Setters store the given
 * value as is, with no null or format checks.
 */
package com.valmeren.boxsdk.bean;

public class AdvertBean {
    public String adSpaceName;
    public String adSpaceType;
    public String advertId;
    public String img;
    public String jumpUrl;

    public String getAdSpaceName() {
        return adSpaceName;
    }

    public String getAdSpaceType() {
        return adSpaceType;
    }

    public String getAdvertId() {
        return advertId;
    }

    public String getImg() {
        return img;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setAdSpaceName(String adSpaceName) {
        this.adSpaceName = adSpaceName;
    }

    public void setAdSpaceType(String adSpaceType) {
        this.adSpaceType = adSpaceType;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}

/*
 * Plain record for one entry with a name, an intro, an icon address, an award id and type, a
 * remaining value and three extra text fields. Every field is public and has a matching getter and
 * setter that only read or write it.
 */
package com.belvenor.boxlib.bean;

public class RecentGameBean {
    public String attach1;
    public String attach2;
    public String attach3;
    /**
     * awardId and type are ints and read 0 until set, while the String fields start null.
     */
    public int awardId;
    public String iconUrl;
    public String intro;
    public String name;
    /**
     * remaining is stored as a String, so whatever it holds stays text and is never parsed or
     * checked here.
     */
    public String remaining;
    public int type;

    public String getAttach1() {
        return attach1;
    }

    public String getAttach2() {
        return attach2;
    }

    public String getAttach3() {
        return attach3;
    }

    public int getAwardId() {
        return awardId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getRemaining() {
        return remaining;
    }

    public int getType() {
        return type;
    }

    public void setAttach1(String attach1) {
        this.attach1 = attach1;
    }

    public void setAttach2(String attach2) {
        this.attach2 = attach2;
    }

    public void setAttach3(String attach3) {
        this.attach3 = attach3;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public void setType(int type) {
        this.type = type;
    }
}

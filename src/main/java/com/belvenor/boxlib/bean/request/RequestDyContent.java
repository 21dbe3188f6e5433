/*
 * Four-field request holder with snake_case names. Every value is a String and there is no
 * explicit constructor, so all four start null until set.
 */
package com.belvenor.boxlib.bean.request;

public class RequestDyContent {
    public String user_id;
    public String device_ids;
    public String media_id;
    /**
     * device_type is a String here, unlike the int deviceType in RequestContent.HeadBean.
     */
    public String device_type;
    public String getDevice_ids() {
        return device_ids;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getMedia_id() {
        return media_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setDevice_ids(String device_ids) {
        this.device_ids = device_ids;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

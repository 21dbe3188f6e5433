/*
 * Data holder for the welfare page: a banner ad slot, a popup ad slot and two lists of WelfareTask
 * activities. Each WelfareTask carries an activity's condition, description, icon, ID, name,
 * amount, speed and int status. The list fields keep their underscores, and their accessors follow
 * them as getRed_activity and setTask_activity.
 */
package com.valmeren.boxsdk.bean;

import java.util.List;

public class WelfareBean {

    /**
     * Either ad slot is null when never set; the getters return the stored object unchanged.
     */
    public AdvertBean advertSpace;
    public AdvertBean popupAdSpace;

    public List<WelfareTask> red_activity;
    public List<WelfareTask> task_activity;

    public AdvertBean getAdvertSpace() {
        return advertSpace;
    }

    public AdvertBean getPopupAdSpace() {
        return popupAdSpace;
    }

    public List<WelfareTask> getRed_activity() {
        return red_activity;
    }

    public List<WelfareTask> getTask_activity() {
        return task_activity;
    }

    public void setAdvertSpace(AdvertBean advertSpace) {
        this.advertSpace = advertSpace;
    }

    public void setPopupAdSpace(AdvertBean popupAdSpace) {
        this.popupAdSpace = popupAdSpace;
    }

    public void setRed_activity(List<WelfareTask> red_activity) {
        this.red_activity = red_activity;
    }

    public void setTask_activity(List<WelfareTask> task_activity) {
        this.task_activity = task_activity;
    }

    /**
     * Non-static inner class, so every WelfareTask holds a reference to an enclosing WelfareBean
     * and is created as welfare.new WelfareTask().
     */
    public class WelfareTask {

        public String activityCondition;
        public String activityDesc;
        public String activityIcon;
        public String activityId;
        public String activityName;
        public String amount;
        /**
         * speed is kept as text, so numeric use needs parsing and a null check.
         */
        public String speed;
        /**
         * Primitive int, so an unset status reads as 0.
         */
        public int status;

        public String getActivityCondition() {
            return activityCondition;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public String getActivityIcon() {
            return activityIcon;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getAmount() {
            return amount;
        }

        public String getSpeed() {
            return speed;
        }

        public int getStatus() {
            return status;
        }

        public void setActivityCondition(String activityCondition) {
            this.activityCondition = activityCondition;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public void setActivityIcon(String activityIcon) {
            this.activityIcon = activityIcon;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

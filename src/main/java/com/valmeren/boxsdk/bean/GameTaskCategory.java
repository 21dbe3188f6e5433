/*
 * Serializable group of task items, held in GameDetailBean.taskCategoryVos: it has a name, flag,
 * description, task ID, task type and the item list. All the scalar fields are strings, and
 * taskContent is null until it is set.
 */
package com.valmeren.boxsdk.bean;

import java.io.Serializable;
import java.util.List;

public class GameTaskCategory implements Serializable {

    public String categoryName;
    public String categoryFlag;
    public String desc;
    public String taskId;
    public String taskType;

    /**
     * Held by reference: getTaskContent returns, and setTaskContent stores, this exact list, so
     * edits made through either side are shared.
     */
    public List<GameTaskContent> taskContent;

    public String getCategoryFlag() {
        return categoryFlag;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDesc() {
        return desc;
    }

    public List<GameTaskContent> getTaskContent() {
        return taskContent;
    }

    public String getTaskId() { return taskId; }

    public String getTaskType() {
        return taskType;
    }

    public void setCategoryFlag(String categoryFlag) {
        this.categoryFlag = categoryFlag;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTaskContent(List<GameTaskContent> taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}

// Stand-in for the vendor task SDK's facade (the dy task centre). It keeps what it is given and,
// asked to open the task centre, shows a short notice with the task id instead of the vendor's
// pages.
package com.melvilia.task.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class TaskApi {
    private static final TaskApi INSTANCE = new TaskApi();

    private String appId;
    private int titleColor;
    /** The last account and task id the task centre was opened for. */
    public String lastAccount;
    public String lastTaskId;

    public static TaskApi getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, String extra, boolean debug) {
        this.appId = appId;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void openTaskCenter(Activity activity, String account, String taskId) {
        lastAccount = account;
        lastTaskId = taskId;
        Toast.makeText(activity, "Task " + taskId, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Static wrapper over the TaskApi singleton: init configures it with app credentials and a title
 * color, and showTaskCenter opens the task center for AppConfig.uid.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.melvilia.task.api.TaskApi;
import com.belvenor.boxlib.R;

import app.config.AppConfig;

public class TaskSdkHelper {

    public static void init(Context context) {
        TaskApi.getInstance().init(context, "YOUR_APP_ID", "YOUR_APP_SECRET", "", true);
        TaskApi.getInstance().setTitleColor(R.color.common_color_FF8100);
    }

    public static void showTaskCenter(Activity activity, int activityId) {
        // The activity id is passed as its decimal string.
        TaskApi.getInstance().openTaskCenter(activity, AppConfig.uid, String.valueOf(activityId));
    }

    public static void setTitleColor(int color) {
        TaskApi.getInstance().setTitleColor(color);
    }
}

// Stand-in for the vendor task SDK's obfuscated entry (com.melvilia.task.a.b, called as
// b.a().a(activity, account, type)): it opens the task centre as the TaskApi stand-in does.
package com.melvilia.task.a;

import android.app.Activity;

import com.melvilia.task.api.TaskApi;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void a(Activity activity, String account, int type) {
        TaskApi.getInstance().openTaskCenter(activity, account, String.valueOf(type));
    }
}

/*
 * Opens ROM A's permission manager for this app through an explicit component and passes the
 * package name; RomChecker.start opens the app's settings page if the component cannot be started.
 */
package app.util.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Opens the permission page of ROM A (see RomChecker). */
public class VendorHandlerA {

    public static void apply(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        intent.putExtra("packageName", context.getPackageName());
        RomChecker.start(context, intent);
    }
}

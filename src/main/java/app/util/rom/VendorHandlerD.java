/*
 * Opens ROM D's permission manager through an explicit component and passes this app's package
 * name; RomChecker.start opens the app's settings page if the component cannot be started.
 */
package app.util.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Opens the permission page of ROM D (see RomChecker). */
public class VendorHandlerD {

    public static void apply(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity"));
        intent.putExtra("packageName", context.getPackageName());
        RomChecker.start(context, intent);
    }
}

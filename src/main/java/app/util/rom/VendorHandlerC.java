/*
 * Opens ROM C's app security page through an explicit component and passes the package name;
 * RomChecker.start opens the app's settings page if the component cannot be started.
 */
package app.util.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Opens the permission page of ROM C (see RomChecker). */
public class VendorHandlerC {

    public static void apply(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
        intent.putExtra("packageName", context.getPackageName());
        RomChecker.start(context, intent);
    }
}

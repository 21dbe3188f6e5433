/*
 * Opens ROM E's entry page through an explicit component and passes this app's package name; when
 * that component cannot be started, RomChecker.start opens the app's settings page instead.
 */
package app.util.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Opens the permission page of ROM E (see RomChecker). */
public class VendorHandlerE {

    public static void apply(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity"));
        intent.putExtra("packageName", context.getPackageName());
        RomChecker.start(context, intent);
    }
}

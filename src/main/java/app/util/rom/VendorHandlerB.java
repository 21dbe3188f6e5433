package app.util.rom;

import android.content.Context;
import android.content.Intent;

/** Opens the permission editor of ROM B (see RomChecker). */
public class VendorHandlerB {

    public static void apply(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomChecker.start(context, intent);
    }

    /** From Android 6 on, the editor page has its own component. */
    public static void applyExtended(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomChecker.start(context, intent);
    }
}

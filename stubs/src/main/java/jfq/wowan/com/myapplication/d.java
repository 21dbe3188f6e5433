// Stand-in for the Wowan ad-wall SDK (short-named entry class): a(Application, ...) starts it,
// a(Activity, ...) opens the wall. There is no wall here; opening only tells so.
package jfq.wowan.com.myapplication;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

public class d {
    public static void a(Application application, String fileProviderAuthority, boolean a, boolean b) {
    }

    public static void a(Activity activity, String cid, String userId, String deviceId, String oaid, String key) {
        Toast.makeText(activity, "Ad wall not available", Toast.LENGTH_SHORT).show();
    }
}

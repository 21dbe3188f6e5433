/*
 * Checks each permission in the permissions list and reports a name-to-state map, in list order,
 * through the callback. When every permission is held, the map is delivered at once. Otherwise a
 * headless RequestFragment is added to the activity; it asks the system, removes itself, and
 * reports the system's answer. That second path needs the activity to be a FragmentActivity.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for the permissions in the list: when all are held the callback gets them at once as
 * GRANT, otherwise the system asks the user and the callback gets each answer.
 */
public class PermissionRequester {
    public final Activity activity;
    /**
     * Filled by the caller before request; with an empty list allGranted stays true and the
     * callback gets an empty map at once.
     */
    public final List<String> permissions = new ArrayList<>();

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void request(PermissionCallback callback) {
        Map<String, PermissionState> result = new LinkedHashMap<>();
        boolean allGranted = true;
        for (String p : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            result.put(p, granted ? PermissionState.GRANT : PermissionState.DENIED);
            // One missing permission is enough to go to the system prompt, and that prompt asks
            // for the whole list again, held ones included.
            allGranted &= granted;
        }
        if (allGranted) {
            callback.onResult(result);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
        fragment.requestPermissions(fragment.permissions, 1);
    }

    /** Receives the system's answer for PermissionRequester. */
    public static class RequestFragment extends Fragment {
        public PermissionCallback callback;
        public String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            Map<String, PermissionState> result = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                // Any result other than PERMISSION_GRANTED is reported as DENIED.
                result.put(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED ? PermissionState.GRANT : PermissionState.DENIED);
            }
            // Removed before the callback runs; commitAllowingStateLoss lets the removal go
            // through even after the activity has saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}

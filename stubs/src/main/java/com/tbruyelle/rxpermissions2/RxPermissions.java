// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): asks the platform for
// runtime permissions through a headless fragment and emits the answers. Permissions already
// granted are answered at once, without asking.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        // With no names this emits true, while RxPermissions throws IllegalArgumentException for
        // an empty permission list.
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /** One Permission per name, in the order given. */
    public Observable<Permission> requestEach(final String... permissions) {
        // Granted names come out first and the rest after the dialog answers, so mixed input loses
        // the given order that RxPermissions keeps.
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(name, true));
                } else {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emitter.onComplete();
            } else {
                requestFragment().ask(missing.toArray(new String[0]), emitter);
            }
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {

        private final List<ObservableEmitter<Permission>> pending = new ArrayList<>();

        void ask(String[] names, ObservableEmitter<Permission> emitter) {
            pending.add(emitter);
            requestPermissions(names, pending.size());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode < 1 || requestCode > pending.size() || pending.get(requestCode - 1) == null) {
                return;
            }
            ObservableEmitter<Permission> emitter = pending.set(requestCode - 1, null);
            for (int i = 0; i < names.length; i++) {
                emitter.onNext(new Permission(names[i], results[i] == PackageManager.PERMISSION_GRANTED));
            }
            emitter.onComplete();
        }
    }
}

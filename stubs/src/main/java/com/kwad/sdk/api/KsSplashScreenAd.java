// Stand-in for the Kuaishou ad SDK: splash ad. Its view or fragment is a plain panel; taking it
// reports show start and then show end on the main thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd {

    static View panel(Context context) {
        TextView v = new TextView(context);
        v.setText("Ad");
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.parseColor("#263238"));
        v.setTextColor(Color.WHITE);
        return v;
    }

    /**
     * This stub sends show start and show end back to back, even if the view is never attached,
     * unlike the SDK, which reports them as the splash appears and ends.
     */
    private static void report(SplashScreenAdInteractionListener l) {
        KsLoadManager.MAIN.post(() -> {
            if (l == null) return;
            l.onAdShowStart();
            l.onAdShowEnd();
        });
    }

    public View getView(Context context, SplashScreenAdInteractionListener l) {
        report(l);
        return panel(context);
    }

    public Fragment getFragment(SplashScreenAdInteractionListener l) {
        report(l);
        return new Panel();
    }

    public static class Panel extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return panel(inflater.getContext());
        }
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }
}

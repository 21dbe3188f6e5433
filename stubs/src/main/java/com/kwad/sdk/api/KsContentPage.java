// Stand-in for the Kuaishou ad SDK: the short-video content page. Its fragment is a plain panel;
// it reports load start and load finish when its view is made.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class KsContentPage {
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();

    public void addPageLoadListener(OnPageLoadListener l) {
        loadListeners.add(l);
    }

    /**
     * This stub drops the page and video listeners, so none of their callbacks ever runs, unlike
     * the SDK, which reports page and playback events to them.
     */
    public void setPageListener(PageListener l) {
    }

    public void setVideoListener(VideoListener l) {
    }

    public Fragment getFragment() {
        Page page = new Page();
        page.owner = this;
        return page;
    }

    public static class Page extends Fragment {
        KsContentPage owner;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            if (owner != null) {
                for (OnPageLoadListener l : owner.loadListeners) {
                    l.onLoadStart(owner, 0);
                    l.onLoadFinish(owner, 0);
                }
            }
            return KsSplashScreenAd.panel(inflater.getContext());
        }
    }

    public static class ContentItem {
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int mode);

        void onLoadError(KsContentPage page);

        void onLoadFinish(KsContentPage page, int mode);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }
}

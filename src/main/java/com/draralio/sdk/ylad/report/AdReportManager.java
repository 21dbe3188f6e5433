// Stand-in for the video feed library's ad event reporter (missing from the tree; no network):
// it writes the reports to the debug log and counts shows.
package com.draralio.sdk.ylad.report;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class AdReportManager {
    private static final AdReportManager INSTANCE = new AdReportManager();
    private static final String TAG = "YL_AD_REPORT";
    public int shown;

    public static AdReportManager getInstance() {
        return INSTANCE;
    }

    private void log(String event, YLAdEntity e) {
        FSLogcat.e(TAG, event + " " + (e.getMaterials().isEmpty() ? "" : e.getMaterials().get(0).getTitle()));
    }

    public void reportShow(YLAdEntity e) { shown++; log("show", e); }
    public void reportClick(YLAdEntity e) { log("click", e); }
    public void reportBuffer(YLAdEntity e, boolean auto) { log("buffer", e); }
    public void reportPlayStart(YLAdEntity e, boolean auto) { log("start", e); }
    public void reportPlayResume(YLAdEntity e) { log("resume", e); }
    public void reportPlayPause(YLAdEntity e) { log("pause", e); }
    public void reportPlayComplete(YLAdEntity e, boolean auto) { log("complete", e); }
    public void reportPlayError(YLAdEntity e, boolean auto) { log("error", e); }
}

/*
 * Places ad engine rows into the batches of items a paged list receives, and counts every row
 * across calls so that ad spacing carries on from one batch to the next. insertEngineByName reads
 * the slot's AdPageConfig from AdConfigService and asks AdEngineService for one new engine per ad
 * row. reset must be called when a new list starts, or positions keep counting from the last list.
 */
package com.draralio.sdk.ylad.manager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.util.ArrayList;
import java.util.List;

/** Ads of one page: places ad rows into the batches a list receives, counting across batches. */
public class YLAdManager {
    /**
     * Stored by playerContainer(); nothing in this class reads it.
     */
    private ViewGroup playerContainer;
    /**
     * Rows counted so far in this list, ads included; this is what lets a later batch continue the
     * spacing.
     */
    private int listCount;

    /**
     * The fragment is not kept; each call returns a fresh manager with listCount 0.
     */
    public static YLAdManager with(Fragment fragment) {
        return new YLAdManager();
    }

    public YLAdManager playerContainer(ViewGroup container) {
        playerContainer = container;
        return this;
    }

    /** A new list starts: positions count from 0 again. */
    public void reset() {
        listCount = 0;
    }

    /**
     * channelId takes no part in the placement; this just calls the two-argument form.
     */
    public void insertEngineByName(YLAdConstants.AdName name, String channelId, List list) {
        insertEngineByName(name, list);
    }

    /** Inserts ad rows into list (the next batch) at first_pos, then every interval_num items. */
    @SuppressWarnings("unchecked")
    public void insertEngineByName(YLAdConstants.AdName name, List list) {
        AdPageConfig config = AdConfigService.service.getAdConfig(name.value);
        if (config == null || list == null) {
            // An ad slot that is off still advances the count, so positions stay right if the slot
            // is on for later batches.
            if (list != null) listCount += list.size();
            return;
        }
        int first = Math.max(1, config.getFirst_pos());
        // The period counts the ad row itself: with FEED's (4, 5), first is 4 and period is 6, so
        // ads land at rows 4, 10 and 16, with 5 items between them.
        int period = Math.max(1, config.getInterval_num()) + 1;
        List merged = new ArrayList();
        for (Object item : list) {
            // An ad is only added before an item, so if a batch ends exactly at an ad position,
            // that ad opens the next batch.
            if (listCount >= first && (listCount - first) % period == 0) {
                merged.add(AdEngineService.instance.createEngine(name));
                listCount++;
            }
            merged.add(item);
            listCount++;
        }
        // The caller's own list is changed in place, so it must be a list that allows clear and
        // addAll.
        list.clear();
        list.addAll(merged);
    }

    public IYLAdEngine getEngine(YLAdConstants.AdName name, String channelId) {
        return AdEngineService.instance.createEngine(name);
    }
}

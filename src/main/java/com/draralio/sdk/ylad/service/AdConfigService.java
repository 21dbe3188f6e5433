package com.draralio.sdk.ylad.service;

import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdPageConfig;

import java.util.HashMap;
import java.util.Map;

/** Which ad slots are on and where they go. Feed rows carry an ad after the 4th item, then every 6 items. */
public class AdConfigService {
    public static final AdConfigService service = new AdConfigService();
    private final Map<String, AdPageConfig> configs = new HashMap<>();

    private AdConfigService() {
        configs.put(YLAdConstants.AdName.FEED.value, new AdPageConfig(4, 5));
    }

    /** null when the slot is off. */
    public AdPageConfig getAdConfig(String name) {
        return configs.get(name);
    }
}

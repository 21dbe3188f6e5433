/*
 * Hands out ad engines by slot name; each call builds a new StandInAdEngine, and nothing is cached
 * or shared.
 */
package com.draralio.sdk.ylad.service;

import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.engine.StandInAdEngine;

public class AdEngineService {
    public static final AdEngineService instance = new AdEngineService();

    public IYLAdEngine createEngine(YLAdConstants.AdName name) {
        return new StandInAdEngine(name);
    }
}

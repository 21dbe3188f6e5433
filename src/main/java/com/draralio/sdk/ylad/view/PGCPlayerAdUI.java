package com.draralio.sdk.ylad.view;

import com.draralio.sdk.ylad.engine.IYLAdEngine;

/** The ads the long-video player shows before, on pause and after a video. */
public class PGCPlayerAdUI {
    private IYLAdEngine preAdEngine, pauseAdEngine, postAdEngine;

    public void setPreAdEngine(IYLAdEngine engine) { preAdEngine = engine; }
    public void setPauseAdEngine(IYLAdEngine engine) { pauseAdEngine = engine; }
    public void setPostAdEngine(IYLAdEngine engine) { postAdEngine = engine; }
    public IYLAdEngine getPreAdEngine() { return preAdEngine; }
    public IYLAdEngine getPauseAdEngine() { return pauseAdEngine; }
    public IYLAdEngine getPostAdEngine() { return postAdEngine; }
}

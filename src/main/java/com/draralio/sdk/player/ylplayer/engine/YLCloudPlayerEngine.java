package com.draralio.sdk.player.ylplayer.engine;

/** Hands a playing engine from one page to the next (see YLMultiPlayerEngine.borrow). */
public class YLCloudPlayerEngine {
    static YLMultiPlayerEngine lent;

    /** The lent engine if it plays videoId; it then belongs to the page asking (owner). */
    public static YLMultiPlayerEngine pick(int owner, String videoId) {
        YLMultiPlayerEngine engine = lent;
        if (engine != null && engine.current != null && videoId != null && videoId.equals(engine.current.getVideo_id())) {
            lent = null;
            return engine;
        }
        return null;
    }
}

// Stand-in for the Leto/MGC mini-game SDK. There is no mini-game runtime here: a jump reports an
// error to the listener on the main thread.
package com.ledong.lib.leto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mgc.leto.game.base.listener.IJumpListener;
import com.mgc.leto.game.base.listener.JumpError;

public class Leto {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static void jumpMiniGameWithAppId(Context context, String gameId, IJumpListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(JumpError.NOT_AVAILABLE, "mini-game " + gameId + " is not available");
        });
    }
}

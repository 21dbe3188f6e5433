// Stand-in for the TooMee game-wall SDK. There is no wall here; start only tells so. The image
// loader the app hands in is kept as given.
package com.toomee.mengplus.manager;

import android.content.Context;
import android.widget.Toast;

public class TooMeeManager {
    private static Object imageLoader;

    public static void init(Context context, String mid, String userId, String token, String deviceId, Object loader) {
        imageLoader = loader;
    }

    public static void start(Context context) {
        Toast.makeText(context, "Game wall not available", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Starts the Umeng SDK as a phone device, reporting under the channel name read for this app; that
 * name is also logged at info level.
 */
package com.belvenor.lightgame.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class UmengInitializer {

    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void init(Context context) {
        String channel = ChannelUtils.helper.getChannel(context);
        Log.i("****","channel: " + channel);
        UMConfigure.init(context, APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }


}

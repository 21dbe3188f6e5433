package com.draralio.sdk.ylad.util;

import android.text.TextUtils;

import com.draralio.sdk.ylad.entity.YLAdEntity;

public class AdTextFormatter {
    /** The call to action: "观看视频" for video ads, else "查看详情". */
    public static String getActionText(YLAdEntity entity) {
        boolean video = entity != null && !entity.getMaterials().isEmpty()
                && !TextUtils.isEmpty(entity.getMaterials().get(0).getVideoUrl());
        return video ? "观看视频" : "查看详情";
    }

    /** Text as shown: trimmed, "" for none. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }
}

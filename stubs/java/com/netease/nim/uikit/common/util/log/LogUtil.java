package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/**
 * Stand-in of the IM UI kit's log (the kit cannot be had): Android's log.
 */
public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

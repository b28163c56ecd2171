package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/**
 * Stand-in for the IM UI kit's log helper (the kit cannot be had): writes to the Android log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

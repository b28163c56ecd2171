/*
 * Log wrappers controlled by one static flag; each turns a null or empty message into "" and cuts
 * long ones to 3000 characters.
 */
package com.draladex.lib_uiframework.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    private static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, truncate(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, truncate(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, truncate(msg));
        }
    }

    /**
     * Example: a 5000-character body logs only its first 3000 characters.
     */
    private static String truncate(String body) {
        if (TextUtils.isEmpty(body)) {
            body = "";
        } else if (body.length() > 3000) {
            body = body.substring(0, 3000);
        }
        return body;
    }
}

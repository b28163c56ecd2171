/*
 * One static helper that sends tagged messages to the Android log.
 */
package com.draladex.dollsdk.util;

import android.util.Log;

public class LogUtil {

    /**
     * Every message is logged at error level, whatever its severity.
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

}

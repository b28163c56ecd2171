/*
 * Reports a click as repeated when it comes within 500 ms of the last accepted click, or when the
 * app is not in the foreground.
 */
package com.draladex.lib_uiframework.util;

import android.content.Context;

public class RepeatClickUtils {

    private static long lastClickTime;

    /**
     * 防重复点击
     * @return 是否是重复点击
     */
    public static boolean isRepeatClick(Context context) {

        long time = System.currentTimeMillis();

        if ( time - lastClickTime < 500) {
            return true;
        }

        // The timestamp is updated before the foreground check, so a click rejected because the
        // app is in the background still starts a new 500 ms window.
        lastClickTime = time;

        if (!AppStateUtils.isAppForeground(context)) {
            return true;
        }

        return false;
    }
}

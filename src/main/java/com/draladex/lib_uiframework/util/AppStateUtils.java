/*
 * Reports whether the app is in the foreground by finding its own process among the running ones.
 */
package com.draladex.lib_uiframework.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppStateUtils {

    /**
     * Whether this app's process is the one the user sees now.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // May be null; that case, like finding no matching process, counts as not in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches the process named after the package, which is the app's main process;
                // other processes of the app are not checked.
                if (process.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND passes; any lower importance, such as merely
                    // visible, returns false.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}

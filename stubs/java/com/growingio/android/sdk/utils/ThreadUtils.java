package com.growingio.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the analytics SDK's thread helper (the SDK is not served): runs work later on
 * the main thread.
 */
public class ThreadUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}

/*
 * Builds each name from a time value that only increases, under the app's cache root, with no
 * extension.
 */
package com.draladex.wasee.utils.faceunity;

import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.utils.AppUtils;

/**
 * Names the files the app writes, such as a photo from the camera: a path in the app's cache
 * folder without an extension, which the caller adds.
 */
public class FileNameGenerator {

    /**
     * The value handed out last; static, so all callers in the process share it, and it starts
     * again from the clock after a restart.
     */
    private static long last;

    /**
     * Synchronized so two threads never get the same value; e.g. two calls within millisecond 1000
     * get 1000 and then max(1001, 1000) = 1001.
     */
    public static synchronized String generate() {
        // Unique even for two calls in one millisecond.
        last = Math.max(last + 1, System.currentTimeMillis());
        return AppUtils.getCacheRoot(BaseApplication.getInstance()) + "/" + last;
    }
}

/*
 * getLogWrapper builds a new LogWrapper on every call and caches nothing, so two calls with one
 * tag give two separate objects that log alike.
 */
package com.telteria.video.base.util;

import com.telteria.video.base.util.logging.LogWrapper;

/**
 * Hands out the loggers of the video client, one per tag.
 */
public class LogUtil {
    public static LogWrapper getLogWrapper(String tag) {
        return new LogWrapper(tag);
    }
}

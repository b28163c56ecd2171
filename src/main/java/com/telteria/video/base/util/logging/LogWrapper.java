/*
 * A thin wrapper over android.util.Log: info and error always write, while debug checks the switch
 * tag on every call.
 */
package com.telteria.video.base.util.logging;

import android.util.Log;

/**
 * Logs under one tag; debug takes a String.format pattern and is written only while the switch
 * tag "Telteria" is loggable at DEBUG (setprop log.tag.Telteria DEBUG). One short switch tag,
 * because isLoggable rejects tags over 23 characters before API 24.
 */
public class LogWrapper {
    private final String tag;

    public LogWrapper(String tag) {
        this.tag = tag;
    }

    public boolean logsDebug() {
        // Checked on every call, so changing the property takes effect without restarting the app.
        return Log.isLoggable("Telteria", Log.DEBUG);
    }

    public void debug(String format, Object... args) {
        if (logsDebug()) {
            // With no args the text is logged as is, so a % needs no escaping; with args, a
            // malformed pattern makes String.format throw.
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

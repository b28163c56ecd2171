package com.netease.nim.uikit.common.framework.infra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in of the IM UI kit's handlers (the kit cannot be had): the shared one runs on the main
 * thread.
 */
public class Handlers {

    private static Handler shared;

    public static synchronized Handler sharedHandler(Context context) {
        if (shared == null) {
            shared = new Handler(Looper.getMainLooper());
        }
        return shared;
    }
}

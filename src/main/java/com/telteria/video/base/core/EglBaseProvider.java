/*
 * Lazily creates one EglBase on the first request. The method is synchronized, so concurrent first
 * callers still get the same context.
 */
package com.telteria.video.base.core;

import org.webrtc.EglBase;

/**
 * The one EGL context that every video view of the process shares.
 */
public class EglBaseProvider {
    private static EglBase eglBase;

    public static synchronized EglBase provideEglBase() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase;
    }
}

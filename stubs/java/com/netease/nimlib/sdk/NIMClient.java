package com.netease.nimlib.sdk;

import com.netease.nimlib.StandInCore;

/**
 * Stand-in of the IM SDK's entry point (the SDK cannot be had): hands out the services, which all
 * work on one engine, {@link StandInCore}, connected to the stand-in IM server.
 */
public class NIMClient {

    /** The engine of this process; tests clear it between Applications. */
    private static StandInCore core;
    /** The engine made last, closed when the next one is made. */
    private static StandInCore last;

    public static synchronized StandInCore core() {
        if (core == null) {
            if (last != null) {
                last.close();
            }
            core = last = new StandInCore();
        }
        return core;
    }

    public static <T> T getService(Class<T> type) {
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no such service: " + type.getName(), e);
        }
    }

    public static StatusCode getStatus() {
        return core().getStatus();
    }
}

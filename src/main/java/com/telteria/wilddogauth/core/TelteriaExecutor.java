/*
 * A process-wide singleton that hands every runnable to one daemon thread, so submitted runnables
 * run in submission order and never at the same time as each other.
 */
package com.telteria.wilddogauth.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread on which auth listeners are called, one after another.
 */
public class TelteriaExecutor {
    private static final TelteriaExecutor instance = new TelteriaExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "telteria-auth");
        // As a daemon, the thread does not keep the process alive once it is the only thread left.
        thread.setDaemon(true);
        return thread;
    });

    private TelteriaExecutor() {
    }

    public static TelteriaExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

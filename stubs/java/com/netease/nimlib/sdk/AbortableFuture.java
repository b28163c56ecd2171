package com.netease.nimlib.sdk;

/**
 * Stand-in of the IM SDK's pending request that can be given up (the SDK cannot be had): after
 * abort its callback is not called.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}

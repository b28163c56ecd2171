package com.netease.nimlib.sdk;

/**
 * Stand-in of the IM SDK's pending request (the SDK cannot be had).
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

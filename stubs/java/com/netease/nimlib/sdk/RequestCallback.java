package com.netease.nimlib.sdk;

/**
 * Stand-in of the IM SDK's request callback (the SDK cannot be had): one of the three is called
 * on the main thread when the request ends; onFailed carries the server's code.
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}

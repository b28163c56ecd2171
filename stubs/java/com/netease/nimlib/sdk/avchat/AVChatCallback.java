package com.netease.nimlib.sdk.avchat;

/**
 * Stand-in of the IM SDK's call request callback (the SDK cannot be had): one of the three is
 * called on the main thread; onFailed carries the server's code, -1 for a local engine not
 * started.
 */
public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}

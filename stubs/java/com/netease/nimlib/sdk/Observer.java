package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Stand-in of the IM SDK's observer (the SDK cannot be had): gets an event on the main thread.
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}

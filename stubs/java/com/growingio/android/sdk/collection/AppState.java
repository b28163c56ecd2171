package com.growingio.android.sdk.collection;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's app state (the SDK is not served): gives the application
 * context of the running process.
 */
public class AppState {

    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

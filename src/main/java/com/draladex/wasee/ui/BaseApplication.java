/*
 * Keeps a static reference to itself for code without a Context and wraps SharedPreferences for
 * string values. instance is set before super.onCreate, so anything MainApplication starts can
 * already call getInstance; before onCreate runs, getInstance returns null.
 */
package com.draladex.wasee.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draladex.wasee.cache.UserCache;

import doll.leba.com.doll.base.MainApplication;

/**
 * The app's Application: the claw-machine module's start-up (MainApplication), plus the app-wide
 * preferences. A preference is a string under a key in a named preferences file, such as the
 * token under ("app_token", "app_token") or the settings under "wasee".
 */
public class BaseApplication extends MainApplication {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    /**
     * The default preferences, where UserCache keeps the current user.
     */
    public SharedPreferences getSharedPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * A user is logged in while one is cached; logging out saves a null user.
     */
    public boolean isLoggedIn() {
        return UserCache.getInstance().getUser() != null;
    }

    /**
     * Null when nothing is stored under the key.
     */
    public String getPreference(String file, String key) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return getSharedPreferences(file, MODE_PRIVATE).getString(key, null);
    }

    public void savePreference(String file, String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        getSharedPreferences(file, MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

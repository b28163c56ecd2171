/*
 * Keeps one process-wide wrapper around the private SharedPreferences file "common". It is made on
 * the first getInstance call, and that call's Context opens the file; later contexts are ignored.
 * Writes are committed at once, and reads fall back to the caller's default.
 */
package com.draladex.dollsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static PrefsHelper instance;

    private SharedPreferences prefs;
    /**
     * One editor is kept and reused for every write.
     */
    private SharedPreferences.Editor editor;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    // The Context is used only here to open the file and is not kept.
                    instance = new PrefsHelper(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        // A null key is ignored without any error.
        if (key != null) {
            editor.putString(key, value);
            // commit writes to disk synchronously on the calling thread and its success result is
            // not checked.
            editor.commit();
        }
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

}

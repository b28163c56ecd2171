/*
 * Static holder for one android.content.Context. The class shares its simple name with Android's,
 * so the Android type is written out in full.
 */
package com.telteria.wilddogauth.common;

/**
 * Holds the Android context for the auth client.
 */
public class Context {
    private static android.content.Context androidContext;

    public static void setAndroidContext(android.content.Context context) {
        androidContext = context;
    }
}

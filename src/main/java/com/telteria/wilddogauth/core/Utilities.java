/*
 * Static argument guards that throw at once when a value is null or empty, so callers reject bad
 * input before any work starts, with a fixed message or the caller's own reason.
 */
package com.telteria.wilddogauth.core;

import android.text.TextUtils;

/**
 * Argument checks of the auth calls.
 */
public class Utilities {

    public static void emptyStringWithReason(String value, String reason) {
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so a null string
        // fails here as IllegalArgumentException, not as NullPointerException.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(reason);
        }
    }

    public static void validationStringEmpty(String value) {
        emptyStringWithReason(value, "The argument can't be empty !");
    }

    public static void validationObjectReference(Object value) {
        nullPointerException(value, "The argument can't be null !");
    }

    public static void nullPointerException(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}

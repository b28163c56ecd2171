/*
 * Android Base64 with the NO_WRAP flag, keeping the standard alphabet and padding.
 */
package com.draladex.wasee.utils.codec;

import android.util.Base64;

public class Base64Utils {

    /**
     * Base64 on one line, for use in a link.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

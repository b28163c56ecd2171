/*
 * Returns true for null, empty or whitespace-only strings, by trimming first.
 */
package com.draladex.lib_uiframework.util;

public final class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}

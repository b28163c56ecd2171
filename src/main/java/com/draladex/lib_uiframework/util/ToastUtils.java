/*
 * Shows short or given-length toasts and skips empty text or a null context.
 */
package com.draladex.lib_uiframework.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, int resId) {
        // context is used to load the resource before any null check, so a null context throws
        // here instead of being skipped.
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        if (!TextUtils.isEmpty(text) && context != null) {
            // The same check is repeated in the three-argument overload, so callers of either
            // overload get the same skipping.
            show(context, text, Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (!TextUtils.isEmpty(text) && context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }


}

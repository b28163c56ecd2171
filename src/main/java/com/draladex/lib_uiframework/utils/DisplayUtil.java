/*
 * Converts dp to whole pixels, rounding; for example, 10 dp at density 1.5 gives 15.
 */
package com.draladex.lib_uiframework.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

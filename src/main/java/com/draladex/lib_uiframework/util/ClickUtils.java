/*
 * Click helpers: a time-window check that all callers share through one static timestamp, a
 * per-view tag lookup, and bulk listener setup.
 */
package com.draladex.lib_uiframework.util;

import android.view.View;

import com.draladex.lib_uiframework.R;

public class ClickUtils {

    /**
     * Shared by every caller, so a click on one view can mark a click on another view as fast.
     */
    private static long lastClickTime = 0;

    /**
     * 判断上次点击与这次点击的时间间隔与制定的时间差比较，小于的话则是快速点击，不放行
     *
     * @param timeLine
     * @return
     */
    public static boolean isFastClick(long timeLine) {
        boolean fastClick = true;
        long currentClickTime = System.currentTimeMillis();
        long lastIntervalTime = currentClickTime - lastClickTime;
        // Example: timeLine 500, last accepted click at 1000 and now 1300 give an interval of 300,
        // which counts as fast, and the timestamp is not updated. A zero or negative interval
        // counts as not fast and resets the timestamp.
        if ((0 < lastIntervalTime) && (lastIntervalTime < timeLine)) {
            fastClick = true;
        } else {
            lastClickTime = currentClickTime;
            fastClick = false;
        }
        return fastClick;
    }

    /**
     * 判断该View是否支持处理快速点击事件
     * @param view 当前被点击的View
     * @return 为true是支持处理快速点击；false是不支持处理快速点击事件。
     */
    public static boolean isViewFastClick(View view) {
        boolean isSupportFastClick = false;
        try {
            // A tag that is not a Boolean makes the cast throw; this is caught and the result is
            // false.
            Object tag = view.getTag(R.id.is_support_fast_click);
            if (tag != null) {
                isSupportFastClick = (boolean)tag;
            }
        } catch (Exception e) {
        }
        return isSupportFastClick;
    }

    /**
     * 统一给view设置click监听，做到简洁
     *
     * @param listener
     * @param views
     */
    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        if (views != null) {
            for (View v : views) {
                // Null entries are skipped; a null listener is applied as given.
                if (v != null) {
                    v.setOnClickListener(listener);
                }
            }
        }
    }

}

/*
 * Reads the app's versionName from the package manager and returns "0.0.0" when its own package is
 * not found.
 */
package com.draladex.lib_uiframework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String version = "0.0.0";

        PackageManager manager = context.getPackageManager();
        try {
            // Flags 0 requests no extra package data; only the basic PackageInfo fields are
            // filled.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }
}

/*
 * isAtLeast compares SDK_INT with the level given, e.g. isAtLeast(21) is true on API 21 and above.
 */
package com.draladex.wasee.utils.faceunity;

import android.os.Build;

/**
 * What a device needs for the effects.
 */
public class FaceUnitySupport {

    public static class Device {

        /** The device runs at least this API level. */
        public static boolean isAtLeast(int apiLevel) {
            return Build.VERSION.SDK_INT >= apiLevel;
        }
    }
}

package com.netease.nim.uikit.api;

/**
 * Stand-in of the IM UI kit's options (the kit cannot be had).
 */
public class UIKitOptions {
    /** Where the kit keeps its files. */
    public String appCacheDir;
}

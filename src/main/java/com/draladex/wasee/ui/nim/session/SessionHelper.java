/*
 * Each call goes straight to NimUIKit with the caller's context and account. Nothing is kept
 * between calls, and init needs no particular order against startP2PSession.
 */
package com.draladex.wasee.ui.nim.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens the app's IM chats, on the IM UI kit's chat screen.
 */
public class SessionHelper {

    /**
     * Runs once the UI kit is set up at start; the kit's chat screen is used as it comes, with no
     * session settings of the app.
     */
    public static void init() {
    }

    /**
     * The chat with the IM account; "0" is the robot.
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}

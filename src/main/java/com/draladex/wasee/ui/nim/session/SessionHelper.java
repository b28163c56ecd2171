package com.draladex.wasee.ui.nim.session;

import android.content.Context;

/**
 * Opens IM sessions. Only the call that WSVideoPlayActy's chat entry makes is here so far; the
 * chat it opens (the IM kit's P2P session) comes with the messaging part of the app.
 */
public class SessionHelper {

    public static void startP2PSession(Context context, String account) {
    }
}

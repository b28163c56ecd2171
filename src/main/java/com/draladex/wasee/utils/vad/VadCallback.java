/*
 * Results are queued, not called directly, so the receiving screen handles them on the handler's
 * own thread and reads the text from the message's obj.
 */
package com.draladex.wasee.utils.vad;

import android.os.Handler;

/**
 * Hands what the voice recognizer heard to the screen's handler, as message 6 with the text.
 */
public class VadCallback {

    public static final int MSG_RESULT = 6;

    private final Handler handler;

    public VadCallback(Handler handler) {
        this.handler = handler;
    }

    public void onResult(String text) {
        handler.obtainMessage(MSG_RESULT, text).sendToTarget();
    }
}

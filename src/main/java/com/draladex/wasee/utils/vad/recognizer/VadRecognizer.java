/*
 * One static field remembers the recognizer that started last, and hear reaches only that one.
 * Starting a second recognizer therefore takes over from the first. stop clears the field only if
 * this instance still holds it.
 */
package com.draladex.wasee.utils.vad.recognizer;

import android.content.Context;

import com.draladex.wasee.utils.vad.VadCallback;

import java.util.Map;

/**
 * Stand-in for the device's voice recognizer (a speech engine on the device; plain stand-in):
 * while it listens and is not paused, the words given to {@link #hear(String)} are reported to
 * its callback as heard. It takes its settings and recognizes no sound.
 */
public class VadRecognizer {

    private static VadRecognizer listening;

    private final VadCallback callback;
    /**
     * A paused recognizer stays registered while hear returns false. start and resume both clear
     * the flag.
     */
    private boolean paused;

    public VadRecognizer(Context context, VadCallback callback) {
        this.callback = callback;
    }

    public void start(Map<String, Object> params) {
        paused = false;
        listening = this;
    }

    public void stop() {
        if (listening == this) {
            listening = null;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** The words said to the device; false when no recognizer listens. */
    public static boolean hear(String words) {
        // Read once, so the check and the call use the same instance.
        VadRecognizer recognizer = listening;
        if (recognizer == null || recognizer.paused) {
            return false;
        }
        recognizer.callback.onResult(words);
        return true;
    }
}

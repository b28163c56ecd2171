package org.webrtc;

import android.graphics.Bitmap;

/** Stand-in for WebRTC's EGL renderer: only its frame listener type is used. */
public class EglRenderer {

    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}

package org.webrtc;

/** Stand-in for WebRTC's video source (fed by the camera capturer): an object without frames. */
public class VideoSource {
    /**
     * Empty here; WebRTC's dispose frees the native source.
     */
    public void dispose() {
    }
}

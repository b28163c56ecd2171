package org.webrtc;

/** Stand-in for WebRTC's audio source (the microphone): an object without sound. */
public class AudioSource {
    public void dispose() {
    }
}

package org.webrtc;

/** Stand-in for WebRTC's audio track: an object without sound. */
public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, "audio");
    }
}

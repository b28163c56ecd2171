package org.webrtc;

/** Stand-in for WebRTC's media track: an id and a kind, without media. */
public class MediaStreamTrack {

    private final String id;
    private final String kind;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }
}

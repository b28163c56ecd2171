package org.webrtc;

/**
 * Stand-in for WebRTC's session description (the real library ships only with native code): an
 * SDP text and whether it is an offer or an answer.
 */
public class SessionDescription {

    public enum Type { OFFER, PRANSWER, ANSWER }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}

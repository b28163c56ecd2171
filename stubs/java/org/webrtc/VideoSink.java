package org.webrtc;

/**
 * Stand-in for WebRTC's video sink, a consumer of a track's frames. No frames exist here, so it
 * declares no frame callback.
 */
public interface VideoSink {
}

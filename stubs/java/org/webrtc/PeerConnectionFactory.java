package org.webrtc;

/**
 * Stand-in for WebRTC's factory (the native engine cannot load on the JVM): makes the stand-in
 * peer connections, streams, tracks and sources, none of which carry media.
 */
public class PeerConnectionFactory {

    /**
     * Configuration and constraints are ignored here; WebRTC's factory builds the native
     * connection from them.
     */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
                                               MediaConstraints constraints, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public VideoSource createVideoSource(CameraVideoCapturer capturer) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }
}

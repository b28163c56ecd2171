package org.webrtc;

/** Stand-in for WebRTC's RTP receiver: a type only, no media is received. */
public class RtpReceiver {
}

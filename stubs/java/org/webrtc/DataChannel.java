package org.webrtc;

/** Stand-in for WebRTC's data channel: a type only, no channel is ever opened. */
public class DataChannel {
}

/*
 * Abstract base holding a numeric stream id, which subclasses set through the protected field, and
 * a MediaStream that is null until set and again after close.
 */
package com.telteria.video.base.core;

import org.webrtc.MediaStream;

/**
 * A stream of a room: the id the room service gave it and its media once there is any.
 */
public abstract class Stream {
    protected long streamId;
    private MediaStream mediaStream;

    public long getStreamId() {
        return streamId;
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public void setMediaStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }

    /**
     * Lets go of the media; subclasses also stop what produces it.
     */
    public void close() {
        // Only drops the reference; the MediaStream object itself is not disposed here.
        mediaStream = null;
    }
}

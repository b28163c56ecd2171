/*
 * Adds to Stream a mixed flag fixed at construction, a replaceable owner list, and at most one
 * view, which receives the first video track. attach always detaches the previous view first, so
 * one stream never feeds two views.
 */
package com.telteria.video.room;

import com.telteria.video.base.TelteriaVideoView;
import com.telteria.video.base.core.Stream;

import java.util.List;

/**
 * A stream announced in a room: its id, whether the service mixes it from several publishers,
 * and its owners. Its media arrives after a subscription; attach shows its video in a view.
 */
public class RoomStream extends Stream {
    private final boolean isMixed;
    private List<String> owners;
    private TelteriaVideoView view;

    public RoomStream(long streamId, boolean isMixed, List<String> owners) {
        this.streamId = streamId;
        this.isMixed = isMixed;
        // The owner list is kept as given, not copied.
        this.owners = owners;
    }

    public boolean isMixed() {
        return isMixed;
    }

    public List<String> getStreamOwners() {
        return owners;
    }

    public void setOwners(List<String> owners) {
        this.owners = owners;
    }

    /**
     * Shows the stream's video in the view; call once the media has arrived (onStreamReceived).
     */
    public void attach(TelteriaVideoView view) {
        // Detaching first takes the old view off the track, so after switching views the first one
        // no longer receives frames.
        detach();
        this.view = view;
        // Only the first video track is used. With no media or no video track the view is
        // remembered but gets no frames.
        if (getMediaStream() != null && !getMediaStream().videoTracks.isEmpty()) {
            getMediaStream().videoTracks.get(0).addSink(view);
        }
    }

    public void detach() {
        if (view != null && getMediaStream() != null && !getMediaStream().videoTracks.isEmpty()) {
            getMediaStream().videoTracks.get(0).removeSink(view);
        }
        // The view is forgotten even when there was no track to remove it from.
        view = null;
    }
}

package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for WebRTC's media stream: a label and its tracks, without media. */
public class MediaStream {

    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String label;

    MediaStream(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    /**
     * Only empties the lists here. WebRTC's dispose also disposes each track.
     */
    public void dispose() {
        audioTracks.clear();
        videoTracks.clear();
    }
}

/*
 * Holds one stream's connection, its two observers and the remote candidates received before its
 * remote description is set. The queue starts empty and becomes null once drained. close releases
 * every field except the stream id.
 */
package com.telteria.video.room.peerconnection;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

public class RoomPeerConnectionWrapper {

    public PeerConnection peerConnection;
    public RoomPeerConnectionClient.SdpCallbacks sdpObserver;
    public RoomPeerConnectionClient.PeerConnectionObserverImpl pcObserver;
    public List<IceCandidate> remoteCandidateQueue;
    private long streamId;

    RoomPeerConnectionWrapper(long streamId) {
        this.streamId = streamId;
        remoteCandidateQueue = new ArrayList<>();
    }

    public void close() {
        if (peerConnection != null) {
            peerConnection.close();
        }
        if (remoteCandidateQueue != null) {
            remoteCandidateQueue.clear();
        }
        remoteCandidateQueue = null;
        pcObserver = null;
        sdpObserver = null;
    }
}

/*
 * Callbacks that RoomPeerConnectionClient raises for a stream id: the local description and
 * candidates to signal, ICE failure, a received remote stream, and SDP errors. Most of them run on
 * its executor thread.
 */
package com.telteria.video.room.peerconnection;

import com.telteria.video.base.TelteriaVideoError;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.SessionDescription;

public interface RoomPeerConnectionEvent {

    void onLocalDescription(long streamId, SessionDescription sessionDescription);

    void onIceCandidate(long streamId, IceCandidate iceCandidate);

    void onIceCandidatesRemoved(long streamId, IceCandidate[] iceCandidates);

    void onIceDisconnected(long streamId);

    void onAddStream(long streamId, MediaStream remoteMediaStream);

    void onError(long streamId, TelteriaVideoError error);
}

/*
 * Listener interface through which the signaling layer reports connection state, errors, and
 * streams being added, removed or changing owners. It also reports replies to publish and
 * subscribe, remote session descriptions, and ICE candidates added or removed. Stream-specific
 * callbacks carry the id of the stream they concern.
 */
package com.telteria.video.room.roomclient;

import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.room.RoomStream;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public interface SignalingEvents {
    void onConnected();

    void onDisconnected();

    void onError(TelteriaVideoError error);

    void onStreamAdded(List<RoomStream> streams);

    void onStreamRemoved(long streamId);

    void onStreamChanged(long streamId, List<String> owners);

    /**
     * These two carry the "stun" text of the signal that starts a published or subscribed stream.
     */
    void onPublishResponsed(long id, String stun);

    void onSubscribeResponsed(long id, String stun);

    void onRemoteDescription(SessionDescription sdp, long streamId);

    void onRemoteIceCandidate(IceCandidate candidate, long streamId);

    void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates,
                                      long streamId);
}

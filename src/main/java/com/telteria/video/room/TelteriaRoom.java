/*
 * Connects to a video room, publishes the local stream and subscribes to remote streams, reporting
 * each change to a required Listener. Public calls become signaling requests on a RoomClient, and
 * server replies arrive as SignalingEvents. Those replies create peer connections on a
 * RoomPeerConnectionClient, whose local SDP and ICE candidates are sent back through the
 * RoomClient under the same stream id. Remote streams are kept in a map keyed by id, filled and
 * emptied by signaling events and completed with media when a peer connection delivers it. Only
 * the error callbacks are moved onto the main thread; the others run on whichever thread delivers
 * the event.
 */
package com.telteria.video.room;

import android.os.Handler;
import android.os.Looper;

import com.telteria.video.base.LocalStream;
import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.video.room.peerconnection.RoomPeerConnectionClient;
import com.telteria.video.room.peerconnection.RoomPeerConnectionEvent;
import com.telteria.video.room.roomclient.RoomClient;
import com.telteria.video.room.roomclient.SignalingEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.SessionDescription;

public class TelteriaRoom {

    /**
     * A codec choice is sent to the server as its name; publish calls without a codec send an
     * empty string.
     */
    public enum CodecType { H264,VP8 };

    private static final LogWrapper logger = LogUtil.getLogWrapper(TelteriaRoom.class.getSimpleName());

    /**
     * Used only by the two onError handlers, so that Listener.onError always runs on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Obtained from getInstance(), so it may be shared; the constructor registers this room's
     * peerConnectionEvents on it.
     */
    private RoomPeerConnectionClient peerConnectionClient = RoomPeerConnectionClient.getInstance();
    /**
     * Keyed by stream id, with entries added by onStreamAdded, removed by onStreamRemoved and all
     * cleared on disconnect; a concurrent map because signaling and peer connection callbacks both
     * read it.
     */
    private Map<Long, RoomStream> streams = new ConcurrentHashMap<Long, RoomStream>();
    /**
     * Set only when the server confirms in onConnected and cleared in onDisconnected; connect()
     * skips the request while it is true.
     */
    private boolean connected = false;
    private boolean published = false;

    private String roomId;
    private Listener listener;
    private RoomClient roomClient;

    public interface Listener {

        void onConnected(TelteriaRoom room);

        void onDisconnected(TelteriaRoom room);

        void onStreamAdded(TelteriaRoom room, RoomStream stream);

        void onStreamRemoved(TelteriaRoom room, RoomStream stream);

        void onStreamReceived(TelteriaRoom room, RoomStream stream);

        void onStreamChanged(TelteriaRoom room, RoomStream stream);

        void onError(TelteriaRoom room, TelteriaVideoError error);
    }

    /**
     * A null listener throws before any state is set up. Both event handlers are registered here,
     * so events can only reach a fully built room.
     */
    public TelteriaRoom(String roomId, String name, Listener listener) {

        if (listener == null) {
            throw new RuntimeException("The listener can't be null !");
        }
        this.roomId = roomId;
        this.roomClient = new RoomClient(roomId, nullToEmpty(name));
        this.listener = listener;
        this.roomClient.setSignalingEvents(this.signalingEvents);
        this.peerConnectionClient.setPeerConnectionEvents(this.peerConnectionEvents);
    }
    
    public TelteriaRoom(String roomId, Listener listener) {
      this(roomId,"",listener);
    }

    /**
     * Null becomes "", and any other value is returned unchanged.
     */
    private String nullToEmpty(String input) {
        return (input == null || input.isEmpty()) ? "" : input;
    }


    public void connect() {
      connect(null);
    }
    
    public void connect(CompleteListener listener) {
        if (!this.connected) {
            this.roomClient.connect();
        }
    }


    /**
     * Closes the peer connections first, then asks to leave; connected, published and the stream
     * map are reset only when onDisconnected arrives.
     */
    public void disconnect() {
        this.peerConnectionClient.closePeerConnection();
        this.roomClient.disconnect();
    }


    public void publish(LocalStream localStream) {
      this.publishInternal(localStream, false, "", null);
    }

    public void publish(LocalStream localStream, CodecType codec) {
      this.publishInternal(localStream, false, codecToString(codec), null);
    }
    
    /**
     * Null or any other value gives "", the same as publishing without a codec.
     */
    private String codecToString(CodecType codec) {
      String codecStr = "";
      if (codec == CodecType.H264) {
        codecStr = "H264";
      } else if (codec == CodecType.VP8) {
        codecStr = "VP8";
      }
      return codecStr;
    }
    
    public void publish(LocalStream localStream, CompleteListener listener) {
      this.publishInternal(localStream, false, "", listener);
    }

    public void publish(LocalStream localStream, CodecType codec, CompleteListener listener) {
      this.publishInternal(localStream, false, codecToString(codec), listener);
    }

    public void publish(LocalStream localStream, boolean record) {
      this.publishInternal(localStream, record, "", null);
    }
    
    public void publish(LocalStream localStream, boolean record, CompleteListener listener) {
      this.publishInternal(localStream, record, "", listener);
    }

    private void publishInternal(LocalStream localStream, boolean record, String codec, CompleteListener listener) {
      // Only one publish is accepted at a time. Later calls are ignored until unpublish or leaving
      // the room clears the flag, which is set before the server replies.
      if (!published) {
        this.published = true;
        this.roomClient.publish(record, localStream.shouldCaptureAudio(), codec, localStream.shouldCaptureVideo(), listener);
      }
    }


    public void unpublish() {
      unpublish(null);
    }

    /**
     * Only acts when a publish is outstanding. It clears the flag, tells the server, and closes
     * the publishing peer connection, which is keyed by the LocalStream's stream id.
     */
    public void unpublish(CompleteListener listener) {
        if(this.published){
            this.published = false;
            this.roomClient.unPublish(listener);
            this.peerConnectionClient.closePeerConnection(LocalStream.getInstance().getStreamId());
        }
    }
    
    /**
     * Always requests both audio and video of the remote stream.
     */
    public void subscribe(RoomStream stream, CompleteListener listener){
      this.roomClient.subscribe(stream.getStreamId(), true, true, listener);      
    }

    public void subscribe(RoomStream stream){
        subscribe(stream, null);
    }

    /**
     * The peer connection is closed right after the request is sent, without waiting for the
     * server's reply.
     */
    public void unsubscribe(RoomStream stream){
        this.roomClient.unsubscribe(stream.getStreamId(),null);
        this.peerConnectionClient.closePeerConnection(stream.getStreamId());
    }
    
    public void unsubscribe(RoomStream stream, CompleteListener listener){
      this.roomClient.unsubscribe(stream.getStreamId(), listener);
      this.peerConnectionClient.closePeerConnection(stream.getStreamId());
      
    }

    /**
     * 开始录制
     */
    public void startRecording(final RecordingListener listener) {
        // Starts recording with an empty set of mix options.
        this.startRecording(new HashMap<>(), listener);
    }

    /**
     * 开始录制
     */
    public void startRecording(Map<String, Object> mixOption, final RecordingListener listener) {
      this.roomClient.startRecording(mixOption, listener);
    }

    /**
     * 结束录制
     */
    public void stopRecording(final RecordingListener listener) {
        this.roomClient.stopRecording(listener);
    }



    private SignalingEvents signalingEvents = new SignalingEvents() {
        @Override
        public void onConnected() {
            logger.info("onConnected");
            connected = true;
            listener.onConnected(TelteriaRoom.this);
        }


        @Override
        public void onDisconnected() {
            logger.info("onDisconnected");
            connected = false;
            // Leaving ends what the room held, so a later connect can publish again and lists
            // the streams anew.
            published = false;
            streams.clear();
            listener.onDisconnected(TelteriaRoom.this);
        }

        // The server accepted the publish. This builds a peer connection for webrtcId from the
        // LocalStream's media and creates an offer; the resulting SDP comes back through
        // onLocalDescription, which sends it to the server.
        @Override
        public void onPublishResponsed(long webrtcId, String stun) {
            logger.info("onPublishResponsed,localStreamId: " + webrtcId);
            LocalStream localStream = LocalStream.getInstance();
            peerConnectionClient.createPublishPeerconnection(localStream.getMediaStream(), webrtcId);
            peerConnectionClient.createOffer(webrtcId);
        }

        @Override
        public void onSubscribeResponsed(long webrtcId, String stun) {
          logger.info("onSubscribeResponsed,localStreamId: " + webrtcId);
            // Same as publishing, but the peer connection is created without local media.
            peerConnectionClient.createSubscribePeerconnection(webrtcId);
            peerConnectionClient.createOffer(webrtcId);
        }

        @Override
        public void onRemoteDescription(SessionDescription sdp, long webrtcId) {
            logger.info("onRemoteDescription,SessionDescription: " + sdp + ",streamId: " + webrtcId);
            peerConnectionClient.setRemoteDescription(webrtcId, sdp);
        }

        @Override
        public void onRemoteIceCandidate(IceCandidate candidate, long webrtcId) {
            peerConnectionClient.addRemoteIceCandidate(webrtcId, candidate);
        }

        @Override
        public void onRemoteIceCandidatesRemoved(IceCandidate[] candidates, long webrtcId) {

        }

        @Override
        public void onStreamAdded(List<RoomStream> list) {
            logger.info("onRemoteDescription,list: " + list);
            // Each stream is stored before the listener hears of it, so getRoomStream already
            // finds it inside onStreamAdded.
            for (int i = 0; i < list.size(); i++) {
                RoomStream stream = list.get(i);
                streams.put(stream.getStreamId(), stream);
                listener.onStreamAdded(TelteriaRoom.this, stream);
            }
        }

        @Override
        public void onStreamRemoved(long webrtcId) {
            logger.info("onStreamRemoved,streamId: " + webrtcId);
            peerConnectionClient.closePeerConnection(webrtcId);
            // For an id that is not in the map, remove returns null, and that null is passed to
            // the listener.
            RoomStream stream = streams.remove(webrtcId);
            listener.onStreamRemoved(TelteriaRoom.this, stream);
        }

        @Override
        public void onStreamChanged(long webrtcId, List<String> owners) {
            logger.info("onStreamChanged,owners: " + owners + ",streamId: " + webrtcId);
            // Depends on the stream having been added earlier by onStreamAdded.
            RoomStream stream = streams.get(webrtcId);
            stream.setOwners(owners);
            listener.onStreamChanged(TelteriaRoom.this, stream);
        }

        @Override
        public void onError(final TelteriaVideoError error) {
            logger.info("onError,error: errorCode " + error.getErrCode() + " errorMsg" + error.getMessage());
            // Posted to the main thread, so the listener runs after this method has returned.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(TelteriaRoom.this, error);
                }
            });
        }
    };


    /**
     * Peer connection events for publishing and subscribing: local SDP and ICE candidates are
     * relayed through signaling under the stream id that produced them.
     */
    private final RoomPeerConnectionEvent peerConnectionEvents = new RoomPeerConnectionEvent() {

        @Override
        public void onLocalDescription(long streamId, SessionDescription sdp) {
            roomClient.sendLocalDescription(streamId, sdp);
        }

        @Override
        public void onIceCandidate(long streamId, IceCandidate candidate) {
            roomClient.sendIceCandidate(streamId, candidate);
        }

        @Override
        public void onIceCandidatesRemoved(long streamId, IceCandidate[] candidates) {

        }

        @Override
        public void onAddStream(long streamId, MediaStream mediaStream) {
            // The media is attached to the RoomStream stored under this id before the listener is
            // told the stream can be shown.
            RoomStream stream = streams.get(streamId);
            stream.setMediaStream(mediaStream);
            listener.onStreamReceived(TelteriaRoom.this, stream);
        }


        @Override
        public void onIceDisconnected(long streamId) {
            // An ICE disconnect on any single stream leaves the whole room; the resulting
            // onDisconnected then resets the room's state.
            roomClient.disconnect();
        }


        @Override
        public void onError(long streamId, final TelteriaVideoError error) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(TelteriaRoom.this, error);
                }
            });
        }
    };


    public String getRoomId() {
        return this.roomId;
    }


    public RoomStream getRoomStream(String streamId) {
        // The id is parsed as a decimal long. Non-numeric text throws NumberFormatException, and
        // an id that is not in the map gives null.
        return this.streams.get(Long.valueOf(streamId));
    }

    /**
     * Returns a new list, so later changes to the map do not alter it. The order is the map's
     * iteration order.
     */
    public List<RoomStream> getRoomStreams() {
        List<RoomStream> list = new ArrayList<RoomStream>();
        for (Map.Entry<Long, RoomStream> entry : streams.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

}

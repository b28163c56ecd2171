package com.telteria.video.room.roomclient;

import android.text.TextUtils;

import com.telteria.video.base.LocalStream;
import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.base.core.VideoContext;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.video.room.BaseListener;
import com.telteria.video.room.CompleteListener;
import com.telteria.video.room.RecordingListener;
import com.telteria.video.room.RoomStream;
import com.telteria.video.room.peerconnection.RoomPeerConnectionClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * This class is the core of network communication. It used {@link TelteriaSocket} to communicate,
 * and {@link SignalingEvents} to response the results.
 */
public class RoomClient {
    private SignalingEvents signalingEvents;
    private TelteriaSocket socket;
    private LogWrapper logger = LogUtil.getLogWrapper(RoomClient.class.getSimpleName());
    private String sessionId;
    private String clientId;
    private String recordUrl;
    private long localStreamId;
    private final String roomId;
    private boolean recording = false;
    private boolean joined = false;
    /**
     * Remote stream ids reported so far. This is the baseline that diffStreams compares a rejoin
     * against.
     */
    private List<Long> streamIds = new ArrayList<>();
    private AtomicInteger ackCounter = new AtomicInteger(0);
    private Map<Integer, BaseListener> listeners = new HashMap<>();
    /**
     * This is a LinkedHashMap, so a resend goes out in the order the requests were made.
     */
    private HashMap<Integer, JSONArray> pendingMessages = new LinkedHashMap<>();
    private final TelteriaSocketEvents socketEvents = new TelteriaSocketEvents() {
        @Override
        public void onOpen() {
            resendPendingMessages();
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onMessage(String message) {
            logger.debug("Text message received : %s. ", message);
            // Only JSON array frames are protocol messages. Any other text is ignored.
            if (!message.trim().startsWith("[")) {
                return;
            }
            try {
                JSONArray jsonArray = new JSONArray(message);
                String func = jsonArray.get(0).toString();
                if (TextUtils.isEmpty(func)) return;
                int argsPos;
                int ackPos;
                // Frames are [name, args] or [name, ackId, args]. For the two-element form ackId
                // stays 0.
                if (jsonArray.length() == 3) {
                    argsPos = 2;
                    ackPos = 1;
                } else if (jsonArray.length() == 2) {
                    argsPos = 1;
                    ackPos = 0;
                } else {
                    logger.error("Protocal error.");
                    return;
                }
                int ackId = 0;
                if (ackPos != 0) {
                    ackId = jsonArray.getInt(ackPos);
                }
                JSONObject args = (JSONObject) jsonArray.get(argsPos);

                // Names are first mapped to ids and then dispatched. An unknown name keeps -1,
                // matches no case and is dropped without a log.
                int functionID = -1;
                switch (func) {
                    case "handshake":
                        functionID = 0;
                        break;
                    case "ack":
                        functionID = 1;
                        break;
                    case "onAddStream":
                        functionID = 2;
                        break;
                    case "onRemoveStream":
                        functionID = 3;
                        break;
                    case "onChangeStream":
                        functionID = 4;
                        break;
                    case "pubSignal":
                        functionID = 5;
                        break;
                    case "subSignal":
                        functionID = 6;
                        break;
                }
                switch (functionID) {
                    case 0:
                        handleHandshake(args);
                        break;
                    case 1:
                        handleAck(ackId, args);
                        break;
                    case 2:
                        handleStreamAdded(args);
                        break;
                    case 3:
                        handleStreamRemoved(args);
                        break;
                    case 4:
                        handleStreamChanged(args);
                        break;
                    case 5:
                        handlePubSignal(args);
                        break;
                    case 6:
                        handleSubSignal(args);
                        break;
                }
            } catch (JSONException e) {
                logger.error("Error while parsing json. Text is : " + message, e);
            }
        }

        /**
         * Action when the socket times out while no peer connection exists.
         */
        @Override
        public void onSocketTimeOut() {
            // The timeout ends the session only while no peer connection exists. With any peer
            // connection open, it is ignored.
            if (RoomPeerConnectionClient.getInstance().getPcWrapperMap().size() <= 0) {
                logger.debug("Socket time out.Peer size:" + RoomPeerConnectionClient.getInstance().getPcWrapperMap().size());
                socket.disconnect();
                if (signalingEvents != null) {
                    signalingEvents.onError(new TelteriaVideoError(41006, "Operation timeout"));
                }
            }
        }
    };

    /**
     * Constructor with wssUrl, if not empty, it is used as the websocket url.
     *
     * @param roomId  room name
     * @param wssUrl effective wssUrl, could be null
     */
    public RoomClient(String roomId, String wssUrl) {
        this.roomId = roomId;
        socket = new TelteriaSocket(socketEvents);
        if (wssUrl != null && !wssUrl.isEmpty()) {
            socket.setWssUrl(wssUrl);
        }
    }

    /**
     * Open websocket
     */
    public synchronized void connect() {
        socket.connect();
    }

    /**
     * Disconnect from the room
     */
    public void disconnect() {
        // Leaving ends the session: the next connect's handshake counts as a first one, whose join
        // is reported by onConnected with the room's streams.
        sessionId = "";
        clientId = "";
        joined = false;
        streamIds.clear();
        // When connected, leaving waits for the bye ack, and handleBye then closes the socket and
        // reports onDisconnected. Otherwise both happen at once. Here signalingEvents must already
        // be set.
        if (socket.getConnectState() == TelteriaSocket.ConnectionState.CONNECTED) {
            sendBye();
        } else {
            socket.disconnect();
            signalingEvents.onDisconnected();
        }
    }

    public void setSignalingEvents(SignalingEvents signalingEvents) {
        this.signalingEvents = signalingEvents;
    }

    /**
     * Used to send message through web socket.
     */
    private void sendMessage(String msg) {
        socket.sendTextMessage(msg);
    }

    /**
     * Send local session description (offer or answer)
     *
     * @param streamId the id of stream related
     * @param sdp      the local sdp
     */
    public void sendLocalDescription(long streamId, SessionDescription sdp) {
        JSONArray array = new JSONArray();
        JSONObject msg = new JSONObject();
        try {
            // Frames for our own published stream go as pubSignal and all others as subSignal.
            // localStreamId is 0 until a publish ack arrives.
            if (streamId == localStreamId) {
                array.put(0, "pubSignal");
            } else {
                array.put(0, "subSignal");
            }
            msg.put("streamId", streamId);
            if (sdp.type.equals(SessionDescription.Type.OFFER)) {
                msg.put("type", "offer");
            } else {
                msg.put("type", "answer");
            }
            JSONObject obj = new JSONObject();
            obj.put("sdp", sdp.description);
            msg.put("msg", obj);
            array.put(2, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Signaling frames get an ack id but are not retried. A reconnect does not resend them.
        prepareAck(array, false);
        sendMessage(array.toString());
    }

    /**
     * Action when local ICE candidate got
     *
     * @param streamId  the id of stream related
     * @param candidate local ICE candidate
     */
    public void sendIceCandidate(long streamId, IceCandidate candidate) {
        JSONArray array = new JSONArray();
        JSONObject msg = new JSONObject();
        try {
            if (streamId == localStreamId) {
                array.put(0, "pubSignal");
            } else {
                array.put(0, "subSignal");
            }
            msg.put("streamId", streamId);
            msg.put("type", "candidate");
            JSONObject obj = new JSONObject();
            obj.put("sdpMLineIndex", candidate.sdpMLineIndex);
            obj.put("sdpMid", candidate.sdpMid);
            // The candidate line is sent with an "a=" prefix.
            obj.put("sdp", "a=" + candidate.sdp);
            msg.put("msg", obj);
            array.put(2, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prepareAck(array, false);
        sendMessage(array.toString());
    }

    /**
     * Action when ack received
     *
     * @param ackId   ack id
     * @param message message related
     */
    private void handleAck(int ackId, JSONObject message) {
        AckHandlerManager.getInstance().processACK(ackId, message);
    }

    /**
     * Action when stream be added in the room
     *
     * @param message message related
     */
    private void handleStreamAdded(JSONObject message) {
        if (signalingEvents != null) {
            try {
                long streamId = message.getLong("streamId");
                if (streamId != localStreamId) {
                    // video, audio and isMixed must all be present, or getBoolean throws and the
                    // event is dropped. Only isMixed and the owners are passed on.
                    boolean hasVideo = message.getBoolean("video");
                    boolean hasAudio = message.getBoolean("audio");
                    boolean isMixed = message.getBoolean("isMixed");
                    JSONArray owners = message.getJSONArray("owners");
                    List<String> owner = new ArrayList<>();
                    for (int i = 0; i < owners.length(); i++) {
                        owner.add(owners.getString(i));
                    }
                    RoomStream roomStream = new RoomStream(streamId, isMixed, owner);
                    List<RoomStream> list = new ArrayList<>();
                    // The id is recorded so a later join can diff against it. The local stream is
                    // never added.
                    streamIds.add(streamId);
                    list.add(roomStream);
                    signalingEvents.onStreamAdded(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                logger.error(e.toString());
            }
        }
    }

    /**
     * Action when stream be removed in the room
     *
     * @param message message related
     */
    private void handleStreamRemoved(JSONObject message) {
        if (signalingEvents != null) {
            try {
                long streamId = message.getLong("streamId");
                if (streamId != localStreamId) {
                    // The primitive long boxes to Long here, so this removes the matching id by
                    // value, not by index.
                    streamIds.remove(streamId);
                    signalingEvents.onStreamRemoved(streamId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Action when stream be changed in the room
     *
     * @param message message related
     */
    private void handleStreamChanged(JSONObject message) {
        if (signalingEvents != null) {
            try {
                long streamId = message.getLong("streamId");
                // A change event updates owners only. streamIds is left as is.
                JSONArray owners = message.getJSONArray("owners");
                List<String> owner = new ArrayList<>();
                for (int i = 0; i < owners.length(); i++) {
                    owner.add(owners.getString(i));
                }
                signalingEvents.onStreamChanged(streamId, owner);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Action when received a signaling message about specified stream
     *
     * @param message message related
     */
    private void handleSubSignal(JSONObject message) {
        if (signalingEvents != null) {
            try {
                long streamId = message.getLong("streamId");
                String type = message.getString("type");
                if ("started".equals(type)) {
                    // optString gives an empty string when "stun" is absent.
                    String stun = message.optString("stun");
                    signalingEvents.onSubscribeResponsed(streamId, stun);
                } else if ("ready".equals(type)) {
                } else if ("answer".equals(type)) {
                    JSONObject msg = message.getJSONObject("msg");
                    String sdp = msg.getString("sdp");
                    SessionDescription description = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
                    signalingEvents.onRemoteDescription(description, streamId);
                } else if ("candidate".equals(type)) {
                    JSONObject msg = message.getJSONObject("msg");
                    int mLineIndex = msg.getInt("sdpMLineIndex");
                    String mid = msg.getString("sdpMid");
                    String sdp = msg.getString("sdp");
                    IceCandidate candidate = new IceCandidate(mid, mLineIndex, sdp);
                    signalingEvents.onRemoteIceCandidate(candidate, streamId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Action when received a signaling message about the published local stream.
     *
     * @param message message related
     */
    private void handlePubSignal(JSONObject message) {
        if (signalingEvents != null) {
            try {
                long streamId = message.getLong("streamId");
                String type = message.getString("type");
                if ("started".equals(type)) {
                    String stun = message.optString("stun");
                    signalingEvents.onPublishResponsed(streamId, stun);
                } else if ("ready".equals(type)) {
                } else if ("answer".equals(type)) {
                    JSONObject msg = message.getJSONObject("msg");
                    String sdp = msg.getString("sdp");
                    SessionDescription description = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
                    signalingEvents.onRemoteDescription(description, streamId);
                } else if ("candidate".equals(type)) {
                    JSONObject msg = message.getJSONObject("msg");
                    int mLineIndex = msg.getInt("sdpMLineIndex");
                    String mid = msg.getString("sdpMid");
                    String sdp = msg.getString("sdp");
                    IceCandidate candidate = new IceCandidate(mid, mLineIndex, sdp);
                    signalingEvents.onRemoteIceCandidate(candidate, streamId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Join the room
     *
     * @param room     room name
     * @param listener Listener used to evoke response of the method.
     */
    public void join(String room, CompleteListener listener) {
        JSONArray array = new JSONArray();
        JSONObject innerMsg = new JSONObject();
        try {
            array.put(0, "join");
            innerMsg.put("token", VideoContext.getInstance().getToken());
            innerMsg.put("roomId", room);
            innerMsg.put("appId", VideoContext.getInstance().getAppId());
            array.put(2, innerMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ackId = prepareAck(array, true);
        registerListener(ackId, listener);
        sendWithAck(ackId, array, listener);
    }

    /**
     * Used to register response listener
     *
     * @param ackId ack id
     * @param listener listener related
     */
    private void registerListener(int ackId, BaseListener listener) {
        if (listener != null) {
            listeners.put(ackId, listener);
        }
    }

    /**
     * Dispatch the received ack message, then do the response operation
     *
     * @param handler     AckHandler object process the ack message.
     * @param arguments    message related
     * @param listener    listener related
     */
    private void dispatchAckResponse(AckHandler handler, JSONObject arguments, BaseListener listener) {
        try {
            switch (handler.getType()) {
                case "join":
                    handleJoinAck(arguments);
                    break;
                case "unpublish":
                    handleUnpublishAck(arguments, (CompleteListener) listener);
                    break;
                case "publish":
                    handlePublishAck(arguments, (CompleteListener) listener);
                    break;
                case "unsubscribe":
                    handleUnsubscribeAck(arguments, (CompleteListener) listener);
                    break;
                case "subscribe":
                    handleSubscribeAck(arguments, (CompleteListener) listener);
                    break;
                case "recordstart":
                    handleRecordStartAck(arguments, (RecordingListener) listener);
                    break;
                case "recordstop":
                    handleRecordStopAck(arguments, (RecordingListener) listener);
                    break;
                case "bye":
                    handleBye();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Action when receive join ack message, it could do three things.<br/>
     * 1.reconnect to a new websocket url if the ack carries one.<br/>
     * 2.report the streams of the room on the first join.<br/>
     * 3.compare the streams with the known ones on a later join.
     *
     * @param args JSONObject related.
     * @throws JSONException
     */
    private void handleJoinAck(JSONObject args) throws JSONException {
        logger.debug("handleJoinACK invoked.");
        // A redirect ack switches the socket to the new url and reconnects. Clearing sid/cid makes
        // the next handshake count as a first one, which sends a fresh join. The stream list is
        // not read in this case.
        if (args.has("url")) {
            String url = args.getString("url");
            if (url != null) {
                logger.debug("Url redirect command received. New url is : %s.", url);
                socket.setWssUrl(url);
                socket.interruptConnByReconnect();
                sessionId = "";
                clientId = "";
                return;
            }
        }
        JSONArray streams = args.getJSONArray("streams");
        Map<Long, RoomStream> map = new HashMap<>();
        List<RoomStream> list = new ArrayList<>();
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = (JSONObject) streams.get(i);
            long streamId = stream.getLong("streamId");
            // Here the local stream is skipped by comparing with LocalStream's id. The push
            // handlers compare with localStreamId instead, and handlePublishAck sets both.
            if (LocalStream.getInstance().getStreamId() == streamId) {
                continue;
            }
            boolean hasVideo = stream.getBoolean("video");
            boolean hasAudio = stream.getBoolean("audio");
            boolean isMixed = stream.getBoolean("isMixed");
            JSONArray owners = stream.getJSONArray("owners");
            List<String> owner = new ArrayList<>();
            for (int j = 0; j < owners.length(); j++) {
                owner.add(owners.getString(j));
            }
            RoomStream roomStream = new RoomStream(streamId, isMixed, owner);
            map.put(streamId, roomStream);
            list.add(roomStream);
        }
        // Only the first successful join reports onConnected and the full stream list. Later joins
        // after a reconnect report only the differences from streamIds.
        if (!joined) {
            joined = true;
            addStreamIds(list);
            signalingEvents.onConnected();
            signalingEvents.onStreamAdded(list);
        } else {
            diffStreams(map, list);
        }
    }

    /**
     * When succeed add some streams, record their ids.
     */
    private void addStreamIds(List<RoomStream> streams) {
        for (RoomStream stream : streams) {
            streamIds.add(stream.getStreamId());
        }
    }

    /**
     * When network change, it will check if state of streams have been changed,
     * then send the state message to all subscribers.
     *
     * @param map    An HashMap object
     * @param latestStreams An List object with the latest streams
     */
    private void diffStreams(Map<Long, RoomStream> map, List<RoomStream> latestStreams) {
        logger.debug("diffStreams invoked.");
        // Each id is tagged by where it appears: 1 means known only (removed), 0 means new only
        // (added), 2 means both (still present). For example, known [5, 7] and new [7, 9] give
        // 5→1, 7→2 and 9→0. Repeated known ids collapse to 1. A value outside 0–2 matches no case
        // and is ignored.
        Map<Long, Integer> tagById = new HashMap<>();
        for (int i = 0; i < streamIds.size(); i++) {
            tagById.put(streamIds.get(i), 1);
        }
        for (int i = 0; i < latestStreams.size(); i++) {
            long streamId = latestStreams.get(i).getStreamId();
            Integer count = tagById.get(streamId);
            if (count != null) {
                tagById.put(streamId, ++count);
            } else {
                tagById.put(streamId, 0);
            }
        }
        for (Map.Entry<Long, Integer> entry : tagById.entrySet()) {
            Integer action = entry.getValue();
            Long streamId = entry.getKey();
            switch (action) {
                case 0:
                    logger.debug("diffStreams,new stream added.");
                    // Added streams are reported one at a time, each in its own list, and recorded
                    // in streamIds.
                    RoomStream newOne = map.remove(streamId);
                    streamIds.add(newOne.getStreamId());
                    ArrayList<RoomStream> newStreams = new ArrayList<>();
                    newStreams.add(newOne);
                    signalingEvents.onStreamAdded(newStreams);
                    break;
                case 1:
                    logger.debug("diffStreams, stream removed.");
                    streamIds.remove(streamId);
                    signalingEvents.onStreamRemoved(streamId);
                    break;
                case 2:
                    logger.debug("diffStreams, stream changed.");
                    RoomStream oldStream = null;
                    for (int i = 0; i < streamIds.size(); i++) {
                        RoomStream stream = map.get(streamIds.get(i));
                        if (stream != null && stream.getStreamId() == streamId) {
                            oldStream = stream;
                            break;
                        }
                    }
                    // A change is reported only for mixed streams, and only when the two owner
                    // lists still share at least one owner.
                    if (oldStream.isMixed()) {
                        List<String> oldOwners = oldStream.getStreamOwners();
                        List<String> newOwners = map.get(streamId).getStreamOwners();
                        List<String> intersection = intersectOwners(oldOwners, newOwners);
                        if (intersection.size() != 0) {
                            signalingEvents.onStreamChanged(streamId, intersection);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Find mutual owners
     *
     * @param oldOwners original owners
     * @param newOwners new owners
     * @return Mutual owner
     */
    private List<String> intersectOwners(List<String> oldOwners, List<String> newOwners) {
        // The result keeps the order of oldOwners. An old owner appears in it only if newOwners
        // also contains it.
        List<String> intersectOwner = new ArrayList<>();
        intersectOwner.addAll(oldOwners);
        intersectOwner.retainAll(newOwners);
        return intersectOwner;
    }

    /**
     * Publish local stream to the room
     *
     * @param isMixed    stream mix or not
     * @param publishAudio   publish audio or not
     * @param codecName  codec name
     * @param publishVideo   publish video or not
     * @param listener   Listener used to evoke response of the method.
     */
    public void publish(boolean isMixed, boolean publishAudio, String codecName, boolean publishVideo, CompleteListener listener) {
        JSONArray array = new JSONArray();
        JSONObject args = new JSONObject();
        try {
            array.put(0, "publish");
            args.put("isMixed", isMixed);
            args.put("audio", publishAudio);
            args.put("video", publishVideo);
            // The minimum video bandwidth is always sent as 0.
            args.put("minVideoBW", 0);
            args.put("codecName", codecName);
            array.put(2, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ackId = prepareAck(array, true);
        registerListener(ackId, listener);
        sendWithAck(ackId, array, listener);
    }

    /**
     * Action when local stream publish to room succeed
     *
     * @param args JSONObject related.
     * @throws JSONException
     */
    private void handlePublishAck(JSONObject args, CompleteListener listener) throws JSONException {
        // Both localStreamId and LocalStream are set here, because the two are read in different
        // places to tell the local stream apart.
        this.localStreamId = args.getLong("streamId");
        LocalStream.getInstance().setStreamId(localStreamId);
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    /**
     * Unpublish local stream from the room
     *
     * @param listener Listener used to evoke response of the method.
     */
    public void unPublish(CompleteListener listener) {
        JSONArray array = new JSONArray();
        JSONObject args = new JSONObject();
        try {
            array.put(0, "unpublish");
            args.put("streamId", localStreamId);
            array.put(2, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ackId = prepareAck(array, true);
        registerListener(ackId, listener);
        sendWithAck(ackId, array, listener);
    }

    /**
     * Action when local stream unpublish from room succeed
     *
     * @param args     JSONObject related.
     */
    private void handleUnpublishAck(JSONObject args, CompleteListener listener) {
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    /**
     * Subscribe a stream of remote user.
     *
     * @param streamId  the id of stream related
     * @param receiveAudio  want to receive audio or not
     * @param receiveVideo  want to receive video or not
     * @param listener  Listener used to evoke response of the method.
     */
    public void subscribe(long streamId, boolean receiveAudio, boolean receiveVideo, CompleteListener listener) {
        JSONArray array = new JSONArray();
        JSONObject args = new JSONObject();
        try {
            array.put(0, "subscribe");
            args.put("streamId", streamId);
            args.put("audio", receiveAudio);
            args.put("video", receiveVideo);
            array.put(2, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ackId = prepareAck(array, true);
        registerListener(ackId, listener);
        sendWithAck(ackId, array, listener);
    }

    /**
     * Action when subscribe a stream from remote user
     *
     * @param args JSONObject related.
     * @throws JSONException
     */
    private void handleSubscribeAck(JSONObject args, CompleteListener listener) throws JSONException {
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    /**
     * Unsubscribe the specified stream of remote user
     *
     * @param streamId  the id of stream related
     * @param listener  Listener used to evoke response of the method.
     */
    public void unsubscribe(long streamId, CompleteListener listener) {
        JSONArray array = new JSONArray();
        JSONObject args = new JSONObject();
        try {
            array.put(0, "unsubscribe");
            args.put("streamId", streamId);
            array.put(2, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ackId = prepareAck(array, true);
        registerListener(ackId, listener);
        sendWithAck(ackId, array, listener);
    }

    /**
     * Action when local stream unsubscribe from room succeed
     *
     * @param args     JSONObject related.
     */
    private void handleUnsubscribeAck(JSONObject args, CompleteListener listener) {
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    /**
     * Start recording some streams in room
     *
     * @param optional the options to do recording
     * @param listener Listener used to evoke response of the method.
     */
    public void startRecording(Map<String, Object> optional, RecordingListener listener) {
        // The flag is set before the request is sent, so a second call while recording gets no new
        // request. That call gets the stored recordUrl at once, which is null until a start ack
        // stores one.
        if (recording) {
            listener.onComplete(recordUrl, null);
            return;
        } else {
            recording = true;
        }
        JSONArray array = new JSONArray();
        JSONObject args = new JSONObject();
        try {
            array.put(0, "record");
            args.put("roomId", roomId);
            args.put("appId", VideoContext.getInstance().getAppId());
            args.put("type", "start");

            // optional must not be null. An empty map sends no "layout" field. Under "streams",
            // the value must be a HashMap from a stream key to a parameter map, and it is nested
            // as JSON objects. Every other key is copied into layout unchanged.
            if (optional.size() > 0) {
                JSONObject jsonObject = new JSONObject();
                for (String key : optional.keySet()) {
                    Object value = optional.get(key);
                    if (key.equals("streams")) {
                        Map<String, Map<String, Object>> streams = (HashMap<String, Map<String, Object>>) value;
                        JSONObject streamsJsonObject = new JSONObject();
                        for (Map.Entry<String, Map<String, Object>> entry : streams.entrySet()) {
                            JSONObject params = new JSONObject();
                            for (Map.Entry<String, Object> param : entry.getValue().entrySet()) {
                                params.put(param.getKey(), param.getValue());
                            }
                            streamsJsonObject.put(entry.getKey(), params);
                        }
                        jsonObject.put(key, streamsJsonObject);
                        logger.debug("recording protocal streams:" + value.toString());
                    } else {
                        jsonObject.put(key, value);
                    }
                }
                args.put("layout", jsonObject);
            }
            array.put(2, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ackId = prepareAck(array, true);
        registerListener(ackId, listener);
        sendWithAck(ackId, array, listener);
    }

    /**
     * Action when start recording request succeed
     *
     * @param args     JSONObject related.
     * @throws JSONException
     */
    private void handleRecordStartAck(JSONObject args, RecordingListener listener) throws JSONException {
        // The ack only counts as success when it carries a url. Without one, the listener gets
        // error 40000.
        if (args.has("url")) {
            recordUrl = args.getString("url");
            listener.onComplete(recordUrl, null);
        } else {
            listener.onComplete(null, new TelteriaVideoError(40000, "No available record file."));
        }
    }

    /**
     * Stop recording some streams in room
     *
     * @param listener Listener used to evoke response of the method.
     */
    public void stopRecording(RecordingListener listener) {
        // The flag is cleared before the stop ack arrives, and a stop error does not set it back.
        // When not recording, this returns without calling the listener.
        if (recording) {
            recording = false;
        } else {
            return;
        }
        JSONArray array = new JSONArray();
        JSONObject args = new JSONObject();
        try {
            array.put(0, "record");
            args.put("roomId", roomId);
            args.put("appId", VideoContext.getInstance().getAppId());
            args.put("type", "stop");
            array.put(2, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ackId = prepareAck(array, true);
        registerListener(ackId, listener);
        sendWithAck(ackId, array, listener);
    }

    /**
     * Action when stop recording request succeed
     *
     * @param args     JSONObject related.
     * @throws JSONException
     */
    private void handleRecordStopAck(JSONObject args, RecordingListener listener) throws JSONException {
        if (args.has("url")) {
            recordUrl = args.getString("url");
            listener.onComplete(recordUrl, null);
        } else {
            listener.onComplete(null, new TelteriaVideoError(40000, "No available record file."));
        }
    }

    /**
     * Action when stop recording request failed, reports the error to the listener.
     *
     * @param listener Listener related.
     * @throws JSONException
     */
    private void handleRecordStopError(JSONObject args, RecordingListener listener) throws JSONException {
        int code = args.getInt("code");
        TelteriaVideoError error;
        // Server code 1 and code 2 become 40000 with a fixed text, and 41006 keeps the server's
        // code and msg. Any other code becomes 40000 "Unknown error.".
        if (code == 1) {
            error = new TelteriaVideoError(40000, "TelteriaRoom not exist.");
        } else if (code == 2) {
            error = new TelteriaVideoError(40000, "Permission deny.");
        } else if (code == 41006) {
            error = new TelteriaVideoError(args.getInt("code"), args.getString("msg"));
        } else {
            error = new TelteriaVideoError(40000, "Unknown error.");
        }
        listener.onComplete(null, error);
    }

    /**
     * Action when start recording request failed, resets the recording state
     * and reports the error to the listener.
     *
     * @param listener Listener related.
     * @throws JSONException
     */
    private void handleRecordStartError(JSONObject args, RecordingListener listener) throws JSONException {
        // A failed start clears the flag, so startRecording can send again.
        recording = false;
        int code = args.getInt("code");
        TelteriaVideoError error;
        if (code == 1) {
            error = new TelteriaVideoError(40000, "TelteriaRoom not exist.");
        } else if (code == 2) {
            error = new TelteriaVideoError(40000, "Permission deny.");
        } else if (code == 41006) {
            error = new TelteriaVideoError(args.getInt("code"), args.getString("msg"));
        } else {
            error = new TelteriaVideoError(40000, "Unknown error.");
        }
        listener.onComplete(null, error);
    }

    /**
     * Send bye message to the service to leave the room.
     */
    private void sendBye() {
        JSONArray array = new JSONArray();
        JSONObject args = new JSONObject();
        try {
            array.put(0, "bye");
            array.put(2, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ackId = prepareAck(array, true);
        // bye registers no listener, so an error ack for it reaches no callback.
        registerListener(ackId, null);
        sendWithAck(ackId, array, null);
    }

    private void handleBye() {
        socket.disconnect();
        signalingEvents.onDisconnected();
    }

    /**
     * Add ack field into JSONArray and bind to pendingMessages
     */
    private int prepareAck(JSONArray array, boolean needRetry) {
        // Ack ids come from one counter shared by every outgoing frame, starting at 0. The id goes
        // into slot 1 of the frame, giving the wire layout [name, ackId, args]. Only frames with
        // needRetry are kept in pendingMessages. The same array object is stored, so a resend
        // carries the same ack id.
        int ackId = ackCounter.getAndIncrement();
        try {
            array.put(1, ackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (needRetry) {
            pendingMessages.put(ackId, array);
        }
        return ackId;
    }

    private void sendWithAck(final int ackId, final JSONArray jsonArray, final BaseListener listener) {
        // "join" is kept only if the frame cannot be read. A "record" frame is split into
        // recordstart and recordstop by its args type, so the acks of the two can be told apart.
        // Any type other than "start" maps to recordstop.
        String type = "join";
        try {
            type = jsonArray.get(0).toString();
            if ("record".equals(type)) {
                Object value = ((JSONObject) jsonArray.get(2)).get("type");
                type = "start".equals(value) ? "recordstart" : "recordstop";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AckHandlerManager.getInstance().add(ackId, new AckHandler(type) {
            @Override
            protected void handleError(JSONObject arguments) throws JSONException {
                RoomClient.this.pendingMessages.remove(ackId);
                dispatchAckError(this, arguments, RoomClient.this.listeners.remove(ackId));
            }

            @Override
            protected void handleResponse(JSONObject args) throws JSONException {
                // Both outcomes remove the pending frame so a reconnect does not resend it. Each
                // also takes the listener out of the map, so a listener is called at most once.
                RoomClient.this.pendingMessages.remove(ackId);
                dispatchAckResponse(this, args, RoomClient.this.listeners.remove(ackId));
            }
        });
        // Sent once its handler waits, so an answer that comes back at once is not lost.
        sendMessage(jsonArray.toString());
    }

    /**
     * Dispatch the ack error message, then call the callback of listener
     *
     * @param jsonObject JSONObject related.
     * @param listener   listener related
     */
    private void dispatchAckError(AckHandler ackHandler, JSONObject jsonObject, BaseListener listener) {
        // A refused join is the room's error: the joins sent from the handshake carry no listener.
        if ("join".equals(ackHandler.getType()) && signalingEvents != null) {
            signalingEvents.onError(new TelteriaVideoError(jsonObject.optInt("code"), jsonObject.optString("msg")));
        }
        if (listener != null) {
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("msg");
            switch (ackHandler.getType()) {
                // Join errors went to onError above.
                case "join":
                    break;
                case "unpublish":
                case "publish":
                case "unsubscribe":
                case "subscribe":
                case "bye":
                    if (listener instanceof CompleteListener) {
                        ((CompleteListener) listener).onComplete(new TelteriaVideoError(code, message));
                    }
                    break;
                case "recordstart":
                    if (listener instanceof RecordingListener) {
                        try {
                            handleRecordStartError(jsonObject, (RecordingListener) listener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "recordstop":
                    if (listener instanceof RecordingListener) {
                        try {
                            handleRecordStopError(jsonObject, (RecordingListener) listener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Handles the three handshake cases. With no stored sid/cid (null, or cleared by a redirect or
     * by leaving), the pair is stored and the room is joined. With the same pair, as after a plain
     * reconnect, the room is joined again and the join ack diffs the streams. A different pair
     * means the server session was lost, so the client disconnects.
     */
    private void handleHandshake(JSONObject message) {
        try {
            String sid = message.getString("sid");
            String cid = message.getString("cid");
            if (message.has("host")) {
                socket.setWssUrl(message.getString("host"));
            }
            // A handshake counts as the socket's answer, so the socket's timeout timer is stopped
            // before the join is sent.
            socket.cancelTimeoutTimer();
            if (TextUtils.isEmpty(sessionId) && TextUtils.isEmpty(clientId)) {
                sessionId = sid;
                clientId = cid;
                socket.setSidAndCid(sessionId, clientId);
                // The handshake join passes no listener, so its outcome shows up only through
                // onConnected and the stream events.
                join(roomId, null);
            } else if (sessionId.equals(sid) && clientId.equals(cid)) {
                join(roomId, null);
            } else {
                disconnect();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every socket open. It resends every request still waiting for an ack, in the order
     * the requests were made, and installs a new ack handler for each. An entry leaves
     * pendingMessages only when its ack response or ack error arrives.
     */
    private void resendPendingMessages(){
        if(pendingMessages.size()>0){
            for(Map.Entry<Integer,JSONArray> entry:pendingMessages.entrySet()){
                int ackId = entry.getKey();
                JSONArray jsonArray = entry.getValue();
                BaseListener listener = listeners.get(ackId);
                if(listener!=null){
                    sendWithAck(ackId,jsonArray,listener);
                }else{
                    sendWithAck(ackId,jsonArray,null);
                }
            }
        }
    }

}

package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telteria.wilddogauth.TelteriaAuthManager;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the video-room signalling service (a plain stand-in): a WebSocket server on
 * 127.0.0.1 that speaks RoomClient's frames, [name, args] and [name, ackId, args]. On connect it
 * sends the handshake (sid, cid; the same pair again when a client comes back with them). A join
 * must carry an ID token of the sign-in service and is acked with the room's streams; publish,
 * unpublish, subscribe, unsubscribe and bye are acked ({code: 0} or an error code); published
 * streams are announced to the room (onAddStream / onRemoveStream). It is the peer of every
 * stream's connection: it answers the client's offer and trickles its candidates in pubSignal /
 * subSignal frames, and passes a published stream on to its subscribers. Every room has the
 * stream of its machine camera (video only, owner "camera"), so a viewer has one to subscribe
 * to. Heartbeat counters are echoed. StandInServer.start() points the code's fixed address
 * wss://rtc-signal.example:2600/ws here (setting autobahn.redirect.rtc-signal.example:2600).
 */
public class SignalService extends LocalWebSocketServer {

    static final String ADDRESS = "rtc-signal.example:2600";

    /** A stream of a room; its media is set once its publisher's offer is answered. */
    static class Published {
        long id;
        String room;
        boolean audio, video;
        String owner;
        Client publisher;
        MediaStream media;

        JsonObject describe() {
            JsonObject stream = new JsonObject();
            stream.addProperty("streamId", id);
            stream.addProperty("video", video);
            stream.addProperty("audio", audio);
            stream.addProperty("isMixed", false);
            JsonArray owners = new JsonArray();
            owners.add(owner);
            stream.add("owners", owners);
            return stream;
        }
    }

    /** One client session; its socket is replaced when it reconnects. */
    static class Client {
        String sid, cid, uid, room;
        WebSocket socket;
        Published published;
        final Map<Long, PeerConnection> connections = new HashMap<>();
        ScheduledFuture<?> expiry;
    }

    private final Map<String, Client> clients = new HashMap<>();
    private final Map<Long, Published> streams = new LinkedHashMap<>();
    private final Map<String, Published> cameras = new HashMap<>();
    private final AtomicLong nextId = new AtomicLong(1001);
    private final PeerConnectionFactory factory = new PeerConnectionFactory();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "signal-expiry");
        thread.setDaemon(true);
        return thread;
    });

    public SignalService() {
        listen();
    }



    @Override
    public synchronized void onOpen(WebSocket socket, ClientHandshake handshake) {
        Map<String, String> query = new HashMap<>();
        String raw = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Client client = clients.get(query.get("cid"));
        if (client == null || !client.sid.equals(query.get("sid"))) {
            client = new Client();
            client.sid = UUID.randomUUID().toString();
            client.cid = UUID.randomUUID().toString();
            clients.put(client.cid, client);
        } else if (client.expiry != null) {
            client.expiry.cancel(false);
        }
        client.socket = socket;
        socket.setAttachment(client);
        JsonObject args = new JsonObject();
        args.addProperty("sid", client.sid);
        args.addProperty("cid", client.cid);
        send(client, "handshake", args);
    }

    /** A client that does not come back within 30 s (the client's own timeout) has left. */
    @Override
    public synchronized void onClose(WebSocket socket, int code, String reason, boolean remote) {
        final Client client = socket.getAttachment();
        if (client != null && client.socket == socket && clients.containsKey(client.cid)) {
            client.expiry = timer.schedule(() -> {
                synchronized (SignalService.this) {
                    if (client.socket == socket) leave(client);
                }
            }, 30, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        System.err.println("signalling: " + e);
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String text) {
        Client client = socket.getAttachment();
        if (!text.startsWith("[")) {
            socket.send(text);
            return;
        }
        JsonArray frame = JsonParser.parseString(text).getAsJsonArray();
        String name = frame.get(0).getAsString();
        int ackId = frame.get(1).isJsonNull() ? 0 : frame.get(1).getAsInt();
        JsonObject args = frame.get(2).getAsJsonObject();
        switch (name) {
            case "join":
                join(client, ackId, args);
                break;
            case "publish":
                publish(client, ackId, args);
                break;
            case "unpublish":
                Published own = client.published;
                if (own == null || own.id != args.get("streamId").getAsLong()) {
                    ack(client, ackId, 1, "No such stream.");
                } else {
                    client.published = null;
                    remove(own);
                    ack(client, ackId, 0, null);
                }
                break;
            case "subscribe":
                Published stream = streams.get(args.get("streamId").getAsLong());
                if (stream == null || stream.media == null || !stream.room.equals(client.room)) {
                    ack(client, ackId, 1, "No such stream in this room.");
                } else {
                    ack(client, ackId, 0, null);
                    signal(client, "subSignal", stream.id, "started", null);
                }
                break;
            case "unsubscribe":
                PeerConnection connection = client.connections.remove(args.get("streamId").getAsLong());
                if (connection != null) connection.close();
                ack(client, ackId, 0, null);
                break;
            case "bye":
                ack(client, ackId, 0, null);
                leave(client);
                break;
            case "pubSignal":
            case "subSignal":
                signalled(client, name, args);
                break;
            default:
                ack(client, ackId, 3, name + " is not supported by this service.");
        }
    }

    private void join(Client client, int ackId, JsonObject args) {
        String uid = TelteriaAuthManager.getInstance().verifyIdToken(text(args, "token"));
        if (uid == null || text(args, "appId").isEmpty()) {
            ack(client, ackId, 2, "Permission deny: the token is not valid for this app.");
            return;
        }
        client.uid = uid;
        client.room = text(args, "roomId");
        if (!cameras.containsKey(client.room)) {
            Published camera = new Published();
            camera.id = nextId.getAndIncrement();
            camera.room = client.room;
            camera.video = true;
            camera.owner = "camera";
            camera.media = factory.createLocalMediaStream("camera-" + camera.id);
            camera.media.addTrack(factory.createVideoTrack("camera-" + camera.id + "-video", factory.createVideoSource(null)));
            cameras.put(client.room, camera);
            streams.put(camera.id, camera);
        }
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        for (Published stream : streams.values()) {
            if (stream.room.equals(client.room) && stream.media != null) list.add(stream.describe());
        }
        reply.add("streams", list);
        ack(client, ackId, reply);
    }

    private void publish(Client client, int ackId, JsonObject args) {
        if (client.room == null || client.published != null) {
            ack(client, ackId, 1, client.room == null ? "Join a room first." : "A stream is already published.");
            return;
        }
        Published stream = new Published();
        stream.id = nextId.getAndIncrement();
        stream.room = client.room;
        stream.audio = args.get("audio").getAsBoolean();
        stream.video = args.get("video").getAsBoolean();
        stream.owner = client.uid;
        stream.publisher = client;
        client.published = stream;
        streams.put(stream.id, stream);
        JsonObject reply = new JsonObject();
        reply.addProperty("streamId", stream.id);
        ack(client, ackId, reply);
        signal(client, "pubSignal", stream.id, "started", null);
    }

    /** An offer or a candidate for the connection of one stream. */
    private void signalled(final Client client, final String kind, JsonObject args) {
        final long streamId = args.get("streamId").getAsLong();
        String type = text(args, "type");
        JsonObject msg = args.getAsJsonObject("msg");
        final Published stream = streams.get(streamId);
        if ("offer".equals(type) && stream != null) {
            final PeerConnection connection = factory.createPeerConnection(
                    new PeerConnection.RTCConfiguration(new ArrayList<>()), new MediaConstraints(), new Peer() {
                        @Override
                        public void onIceCandidate(IceCandidate candidate) {
                            synchronized (SignalService.this) {
                                JsonObject line = new JsonObject();
                                line.addProperty("sdpMLineIndex", candidate.sdpMLineIndex);
                                line.addProperty("sdpMid", candidate.sdpMid);
                                line.addProperty("sdp", "a=" + candidate.sdp);
                                signal(client, kind, streamId, "candidate", line);
                            }
                        }

                        @Override
                        public void onAddStream(MediaStream media) {
                            if (stream.publisher == client) stream.media = media;
                        }
                    });
            PeerConnection old = client.connections.put(streamId, connection);
            if (old != null) old.close();
            if (stream.publisher != client) connection.addStream(stream.media);
            final boolean announced = stream.media != null;
            SdpObserver answerer = new SdpObserver() {
                @Override
                public void onCreateSuccess(SessionDescription answer) {
                    connection.setLocalDescription(this, answer);
                    JsonObject sdp = new JsonObject();
                    sdp.addProperty("sdp", answer.description);
                    signal(client, kind, streamId, "answer", sdp);
                    if (!announced && stream.media != null) announce(stream, "onAddStream", stream.describe());
                }

                @Override
                public void onSetSuccess() {
                }

                @Override
                public void onCreateFailure(String error) {
                    System.err.println("signalling: " + error);
                }

                @Override
                public void onSetFailure(String error) {
                    System.err.println("signalling: " + error);
                }
            };
            connection.setRemoteDescription(answerer, new SessionDescription(SessionDescription.Type.OFFER, msg.get("sdp").getAsString()));
            connection.createAnswer(answerer, new MediaConstraints());
        } else if ("candidate".equals(type) && client.connections.containsKey(streamId)) {
            client.connections.get(streamId).addIceCandidate(new IceCandidate(msg.get("sdpMid").getAsString(),
                    msg.get("sdpMLineIndex").getAsInt(), msg.get("sdp").getAsString()));
        }
    }

    /** Takes a stream out of its room, with the connections that carry it. */
    private void remove(Published stream) {
        streams.remove(stream.id);
        JsonObject args = new JsonObject();
        args.addProperty("streamId", stream.id);
        if (stream.media != null) announce(stream, "onRemoveStream", args);
        for (Client client : clients.values()) {
            PeerConnection connection = client.connections.remove(stream.id);
            if (connection != null) connection.close();
        }
    }

    private void leave(Client client) {
        clients.remove(client.cid);
        if (client.published != null) remove(client.published);
        for (PeerConnection connection : client.connections.values()) connection.close();
        client.connections.clear();
    }

    /** Tells every other client in the stream's room. */
    private void announce(Published stream, String name, JsonObject args) {
        for (Client client : clients.values()) {
            if (client != stream.publisher && stream.room.equals(client.room)) send(client, name, args);
        }
    }

    private void signal(Client client, String kind, long streamId, String type, JsonObject msg) {
        JsonObject args = new JsonObject();
        args.addProperty("streamId", streamId);
        args.addProperty("type", type);
        if (msg != null) args.add("msg", msg);
        send(client, kind, args);
    }

    private void ack(Client client, int ackId, int code, String message) {
        JsonObject args = new JsonObject();
        if (message != null) args.addProperty("msg", message);
        args.addProperty("code", code);
        send(client, ackId, args);
    }

    private void ack(Client client, int ackId, JsonObject reply) {
        reply.addProperty("code", 0);
        send(client, ackId, reply);
    }

    private void send(Client client, int ackId, JsonObject args) {
        JsonArray frame = new JsonArray();
        frame.add("ack");
        frame.add(ackId);
        frame.add(args);
        if (client.socket != null && client.socket.isOpen()) client.socket.send(frame.toString());
    }

    private void send(Client client, String name, JsonObject args) {
        JsonArray frame = new JsonArray();
        frame.add(name);
        frame.add(args);
        if (client.socket != null && client.socket.isOpen()) client.socket.send(frame.toString());
    }

    private static String text(JsonObject args, String name) {
        return args.has(name) && !args.get(name).isJsonNull() ? args.get(name).getAsString() : "";
    }

    /** A peer connection observer that needs only candidates and remote streams. */
    private abstract static class Peer implements PeerConnection.Observer {
        public void onSignalingChange(PeerConnection.SignalingState state) {
        }

        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        }

        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        }

        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        public void onRemoveStream(MediaStream stream) {
        }

        public void onDataChannel(DataChannel dataChannel) {
        }

        public void onRenegotiationNeeded() {
        }

        public void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {
        }
    }
}

package org.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for WebRTC's peer connection (the native media engine cannot load on the JVM). It does
 * the signalling half for real: writes offers and answers from its local streams and the remote
 * offer, reads remote descriptions and reports the streams they announce (a=msid), gathers one
 * host candidate per media section on its network thread, and reports ICE connected once every
 * remote media section has a remote candidate. No media flows.
 */
public class PeerConnection {

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    /** One media section of an SDP text. */
    private static class Section {
        String kind, mid, mLine, direction = "sendrecv", label, trackId;
        final List<String> rtpmaps = new ArrayList<>();
    }

    private static final ExecutorService NETWORK_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "webrtc-network");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger nextPort = new AtomicInteger(50000);

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final Map<String, Set<String>> remoteCandidates = new HashMap<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    /** Nothing is sent, so there is no rate to pace. */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        return true;
    }

    /**
     * Calls onCreateSuccess on the calling thread before returning. WebRTC reports later on its
     * signalling thread. Only mandatory constraints are read here, while WebRTC's legacy
     * constraints are also looked up in the optional list.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        StringBuilder sdp = header();
        for (String kind : new String[]{"audio", "video"}) {
            String receive = "OfferToReceive" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
            boolean wanted = false;
            for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
                wanted |= pair.getKey().equals(receive) && "true".equals(pair.getValue());
            }
            MediaStream stream = localStream(kind);
            if (stream != null || wanted) {
                Section section = new Section();
                section.kind = section.mid = kind;
                // The sections written here carry no ICE username or password, no DTLS fingerprint
                // and no SSRC lines. WebRTC always puts these in its offers and answers.
                section.mLine = "m=" + kind + " 9 UDP/TLS/RTP/SAVPF " + ("audio".equals(kind) ? "111" : "96 98");
                if ("audio".equals(kind)) {
                    section.rtpmaps.add("a=rtpmap:111 opus/48000/2");
                } else {
                    section.rtpmaps.add("a=rtpmap:96 VP8/90000");
                    section.rtpmaps.add("a=rtpmap:98 H264/90000");
                }
                write(sdp, section, stream, wanted);
            }
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
            return;
        }
        StringBuilder sdp = header();
        for (Section offered : parse(remoteDescription.description)) {
            boolean remoteReceives = offered.direction.equals("sendrecv") || offered.direction.equals("recvonly");
            boolean remoteSends = offered.direction.equals("sendrecv") || offered.direction.equals("sendonly");
            write(sdp, offered, remoteReceives ? localStream(offered.kind) : null, remoteSends);
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, final SessionDescription sdp) {
        localDescription = sdp;
        // Fires onSignalingChange on every call, even when the state is unchanged, and accepts any
        // description whatever the current state. WebRTC fires only on a change and rejects a
        // description set out of order.
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        final List<Section> sections = parse(sdp.description);
        NETWORK_THREAD.execute(() -> {
            if (closed) return;
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            for (int i = 0; i < sections.size(); i++) {
                observer.onIceCandidate(new IceCandidate(sections.get(i).mid, i,
                        "candidate:" + (i + 1) + " 1 udp 2122260223 127.0.0.1 " + nextPort.getAndIncrement() + " typ host"));
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        List<Section> sections = parse(sdp.description);
        if (sections.isEmpty()) {
            sdpObserver.onSetFailure("SetRemoteDescription failed: no media section");
            return;
        }
        if (sdp.type == SessionDescription.Type.ANSWER
                && (localDescription == null || localDescription.type != SessionDescription.Type.OFFER)) {
            sdpObserver.onSetFailure("SetRemoteDescription failed: an answer without a local offer");
            return;
        }
        remoteDescription = sdp;
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        Map<String, MediaStream> streams = new LinkedHashMap<>();
        for (Section section : sections) {
            if (section.label == null || !(section.direction.equals("sendrecv") || section.direction.equals("sendonly"))) continue;
            MediaStream stream = streams.get(section.label);
            if (stream == null) {
                stream = new MediaStream(section.label);
                streams.put(section.label, stream);
            }
            if ("video".equals(section.kind)) {
                stream.addTrack(new VideoTrack(section.trackId));
            } else {
                stream.addTrack(new AudioTrack(section.trackId));
            }
        }
        // Streams are announced on the caller's thread, and onAddTrack is never called. WebRTC
        // delivers both callbacks on its signalling thread.
        for (MediaStream stream : streams.values()) observer.onAddStream(stream);
        sdpObserver.onSetSuccess();
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /** Takes a candidate of a remote media section; false before a remote description. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed || remoteDescription == null) return false;
        String line = candidate.sdp.startsWith("a=") ? candidate.sdp.substring(2) : candidate.sdp;
        Set<String> mids = new HashSet<>();
        for (Section section : parse(remoteDescription.description)) mids.add(section.mid);
        if (!line.startsWith("candidate:") || !mids.contains(candidate.sdpMid)) return false;
        if (!remoteCandidates.containsKey(candidate.sdpMid)) remoteCandidates.put(candidate.sdpMid, new HashSet<>());
        remoteCandidates.get(candidate.sdpMid).add(line);
        if (iceConnectionState == IceConnectionState.NEW) setIceConnectionState(IceConnectionState.CHECKING);
        // ICE counts as connected as soon as every remote mid has at least one candidate and a
        // local description is set, and no connectivity check runs. WebRTC reaches CONNECTED only
        // after a candidate pair passes its checks.
        if (localDescription != null && remoteCandidates.keySet().containsAll(mids)) {
            setIceConnectionState(IceConnectionState.CONNECTED);
        }
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        for (IceCandidate candidate : candidates) {
            Set<String> lines = remoteCandidates.get(candidate.sdpMid);
            if (lines != null) lines.remove(candidate.sdp.startsWith("a=") ? candidate.sdp.substring(2) : candidate.sdp);
        }
        return true;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public void close() {
        closed = true;
        setIceConnectionState(IceConnectionState.CLOSED);
        observer.onSignalingChange(SignalingState.CLOSED);
    }

    private void setIceConnectionState(IceConnectionState state) {
        if (iceConnectionState != state) {
            iceConnectionState = state;
            observer.onIceConnectionChange(state);
        }
    }

    /** The first local stream with a track of this kind, or null. */
    private MediaStream localStream(String kind) {
        for (MediaStream stream : localStreams) {
            if ("audio".equals(kind) ? !stream.audioTracks.isEmpty() : !stream.videoTracks.isEmpty()) return stream;
        }
        return null;
    }

    private StringBuilder header() {
        return new StringBuilder("v=0\r\no=- ").append(System.identityHashCode(this))
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
    }

    /** Writes a media section that sends the stream's track (when stream is not null). */
    private static void write(StringBuilder sdp, Section section, MediaStream stream, boolean receive) {
        String direction = stream != null ? (receive ? "sendrecv" : "sendonly") : (receive ? "recvonly" : "inactive");
        sdp.append(section.mLine).append("\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(section.mid)
                .append("\r\na=").append(direction).append("\r\n");
        for (String rtpmap : section.rtpmaps) sdp.append(rtpmap).append("\r\n");
        if (stream != null) {
            MediaStreamTrack track = "audio".equals(section.kind) ? stream.audioTracks.get(0) : stream.videoTracks.get(0);
            sdp.append("a=msid:").append(stream.label()).append(' ').append(track.id()).append("\r\n");
        }
    }

    private static List<Section> parse(String sdp) {
        List<Section> sections = new ArrayList<>();
        Section section = null;
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("m=")) {
                section = new Section();
                section.kind = line.substring(2, line.indexOf(' '));
                section.mLine = line;
                sections.add(section);
            } else if (section != null && line.startsWith("a=")) {
                String attribute = line.substring(2);
                if (attribute.startsWith("mid:")) {
                    section.mid = attribute.substring(4);
                } else if (attribute.startsWith("msid:")) {
                    String[] parts = attribute.substring(5).split(" ");
                    section.label = parts[0];
                    section.trackId = parts.length > 1 ? parts[1] : parts[0];
                } else if (attribute.startsWith("rtpmap:")) {
                    section.rtpmaps.add(line);
                } else if (attribute.matches("sendrecv|sendonly|recvonly|inactive")) {
                    section.direction = attribute;
                }
            }
        }
        return sections;
    }
}

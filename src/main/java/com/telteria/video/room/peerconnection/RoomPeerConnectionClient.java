/*
 * Manages one WebRTC peer connection per stream id in a room: one publishing connection that
 * carries a local stream, and subscribing connections that only receive. Public methods only queue
 * tasks on a single-thread executor, so creation, SDP steps, candidate handling and closing run
 * one at a time in submission order. WebRTC callbacks arrive on a library thread and are mostly
 * posted back onto the same executor before they touch state or the listener. The offer flow goes
 * createOffer, then onCreateSuccess sets the local description, then onSetSuccess reports it. A
 * later setRemoteDescription makes onSetSuccess flush the queued remote candidates, and any create
 * or set failure closes that stream and reports an error.
 */
package com.telteria.video.room.peerconnection;

import com.telteria.video.base.core.TelteriaVideoErrors;
import com.telteria.video.base.core.peerconnection.PeerConnectionBitrateConfig;
import com.telteria.video.base.core.peerconnection.PeerConnectionFactoryHolder;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class RoomPeerConnectionClient {

    private static final LogWrapper logger = LogUtil.getLogWrapper(RoomPeerConnectionClient.class.getSimpleName());
    /**
     * Eagerly created singleton with a private constructor, so every caller shares one map,
     * executor and listener.
     */
    private static RoomPeerConnectionClient instance = new RoomPeerConnectionClient();

    /**
     * Dereferenced without a null check on the executor and on WebRTC callback threads, so it
     * needs to be set before any connection is created.
     */
    private RoomPeerConnectionEvent eventListener;
    /**
     * Rebuilt by initConstraints on each publish creation; only the publish connection is created
     * with it.
     */
    private MediaConstraints pcConstraints;
    /**
     * Constraints to receive audio and video; read only by createAnswer, and set only once a
     * publish connection has been created.
     */
    private MediaConstraints answerConstraints;
    /**
     * Concurrent because it is also read outside the executor (RoomClient's socket timeout).
     */
    private Map<Long, RoomPeerConnectionWrapper> pcWrapperMap;
    /**
     * Single worker thread that orders every state change; a task submitted from inside another
     * task runs after the current one ends, never nested inside it.
     */
    private final ExecutorService executor;
    /**
     * Id of the most recently created publish connection; it holds 0 until the first publish
     * creation runs.
     */
    private long publishStreamId;

    private RoomPeerConnectionClient() {
        pcWrapperMap = new ConcurrentHashMap<>();
        executor = Executors.newSingleThreadExecutor();
    }

    public static RoomPeerConnectionClient getInstance() {
        return instance;
    }

    public void setPeerConnectionEvents(RoomPeerConnectionEvent events) {
        this.eventListener = events;
    }

    /**
     * Returns the live map, not a copy, so callers see entries that executor tasks add and remove.
     */
    public Map<Long, RoomPeerConnectionWrapper> getPcWrapperMap() {
        return pcWrapperMap;
    }

    /**
     * Queues creation of the sending connection for a local stream, with no ICE servers and TCP
     * candidates disabled.
     */
    public void createPublishPeerconnection(final MediaStream stream, long streamId) {
        logger.debug("add createPublishPeerconnection to executor,streamId : %s", String.valueOf(streamId));
        executor.execute(new Runnable() {
            public void run() {
                logger.debug("createPublishPeerconnection,streamId : %s", String.valueOf(streamId));
                // Refreshes pcConstraints, which createPeerConnection reads a few lines below.
                initConstraints();
                RoomPeerConnectionWrapper roomPeerConnectionWrapper = new RoomPeerConnectionWrapper(streamId);
                roomPeerConnectionWrapper.pcObserver = new PeerConnectionObserverImpl(streamId);
                roomPeerConnectionWrapper.sdpObserver = new SdpCallbacks(streamId);
                // Registered before the connection is built, so a reader outside the executor can
                // briefly see this wrapper with a null peerConnection.
                pcWrapperMap.put(streamId, roomPeerConnectionWrapper);
                PeerConnectionFactory pcFactory = PeerConnectionFactoryHolder.getPeerConnectionFactory();
                ArrayList<PeerConnection.IceServer> pcICEServers = new ArrayList<>();
                // An empty server list gives ICE no STUN or TURN servers to gather candidates
                // from.
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(pcICEServers);
                rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                PeerConnection peerConnection = pcFactory.createPeerConnection(rtcConfig, pcConstraints, roomPeerConnectionWrapper.pcObserver);
                roomPeerConnectionWrapper.peerConnection = peerConnection;
                // The local stream is added before any offer is made, so the offer from
                // createOffer carries its tracks.
                peerConnection.addStream(stream);
                configureBitrate(peerConnection);
                // Recorded last; onAddStream compares against it to hold back streams that arrive
                // on this connection.
                publishStreamId = streamId;
            }
        });
    }

    /**
     * Queues creation of a receive-only connection: it asks for audio and video with DTLS-SRTP key
     * agreement, and no local stream is added.
     */
    public void createSubscribePeerconnection(final long streamId) {
        logger.debug("add createSubscribePeerconnection to executor,streamId : %s", String.valueOf(streamId));
        executor.execute(new Runnable() {
            public void run() {
                logger.debug("createSubscribePeerconnection ,streamId : %s", String.valueOf(streamId));
                MediaConstraints constraints = new MediaConstraints();
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
                RoomPeerConnectionWrapper roomPeerConnectionWrapper = new RoomPeerConnectionWrapper(streamId);
                roomPeerConnectionWrapper.pcObserver = new PeerConnectionObserverImpl(streamId);
                roomPeerConnectionWrapper.sdpObserver = new SdpCallbacks(streamId);
                pcWrapperMap.put(streamId, roomPeerConnectionWrapper);
                PeerConnectionFactory pcFactory = PeerConnectionFactoryHolder.getPeerConnectionFactory();
                ArrayList<PeerConnection.IceServer> pcICEServers = new ArrayList<>();
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(pcICEServers);
                rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                // The observer given to WebRTC here is a new instance, not the one stored in the
                // wrapper; both carry the same streamId, so their callbacks act on the same map
                // entry.
                PeerConnection peerConnection = pcFactory.createPeerConnection(rtcConfig, constraints, new PeerConnectionObserverImpl(streamId));
                roomPeerConnectionWrapper.peerConnection = peerConnection;
                configureBitrate(peerConnection);
            }
        });
    }

    /**
     * Applies the shared minimum and maximum bitrate to a new connection; null for the middle,
     * current-bitrate argument leaves that value unset.
     */
    private void configureBitrate(PeerConnection peerConnection) {
        PeerConnectionBitrateConfig config = PeerConnectionBitrateConfig.getInstance();
        int minBitrate = config.getMinBitrate();
        int maxBitrate = config.getMaxBitrate();

        peerConnection.setBitrate(minBitrate, null, maxBitrate);
    }

    /**
     * Queues applying the remote side's description; success lands in SdpCallbacks.onSetSuccess,
     * which then drains the candidates queued for this stream.
     */
    public void setRemoteDescription(final long streamId, final SessionDescription sdp) {
        executor.execute(new Runnable() {
            public void run() {
                RoomPeerConnectionWrapper roomPeerConnectionWrapper = pcWrapperMap.get(streamId);
                // A stream closed or failed meanwhile has no wrapper any more.
                PeerConnection peerConnection = roomPeerConnectionWrapper != null ? roomPeerConnectionWrapper.peerConnection : null;
                if (peerConnection != null) {
                    peerConnection.setRemoteDescription(roomPeerConnectionWrapper.sdpObserver, sdp);
                }
            }
        });
    }

    /**
     * Queues one remote candidate; for a stream id with no wrapper or no connection it is dropped
     * without notice.
     */
    public void addRemoteIceCandidate(final long streamId, final IceCandidate remoteIceCandidate) {
        executor.execute(new Runnable() {
            public void run() {
                RoomPeerConnectionWrapper roomPeerConnectionWrapper = pcWrapperMap.get(streamId);
                PeerConnection peerConnection = roomPeerConnectionWrapper != null ? roomPeerConnectionWrapper.peerConnection : null;
                if (peerConnection != null) {
                    // Until the remote description is applied the queue is non-null, so candidates
                    // wait there for drainRemoteCandidates; after it they go to the connection.
                    if (roomPeerConnectionWrapper.remoteCandidateQueue != null) {
                        roomPeerConnectionWrapper.remoteCandidateQueue.add(remoteIceCandidate);
                    } else {
                        peerConnection.addIceCandidate(remoteIceCandidate);
                    }
                }
            }
        });
    }

    /**
     * Queues removal of remote candidates from this stream's connection.
     */
    public void removeRemoteIceCandidates(final long streamId, final IceCandidate[] remoteIceCandidates) {
        executor.execute(new Runnable() {
            public void run() {
                PeerConnection peerConnection = pcWrapperMap.get(streamId).peerConnection;
                if (peerConnection != null) {
                    peerConnection.removeIceCandidates(remoteIceCandidates);
                }
            }
        });
    }

    /**
     * Queues closing of all connections and then empties the map; tasks queued before it still run
     * first, and tasks queued after it find no wrapper and skip.
     */
    public void closePeerConnection() {
        logger.debug("closePeerConnection");
        executor.execute(new Runnable() {
            public void run() {
                for (Map.Entry<Long, RoomPeerConnectionWrapper> pcWrapperEntry : pcWrapperMap.entrySet()) {
                    if (pcWrapperEntry.getValue() != null) {
                        pcWrapperEntry.getValue().close();
                    }
                }
                pcWrapperMap.clear();
            }
        });
    }

    /**
     * Queues closing of one stream; removing the entry before closing means later tasks for this
     * id find nothing and skip. WebRTC failure callbacks call it too.
     */
    public void closePeerConnection(final long streamId) {
        logger.debug("closePeerConnection,streamId: %s", String.valueOf(streamId));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RoomPeerConnectionWrapper roomPeerConnectionWrapper = pcWrapperMap.remove(streamId);
                if (roomPeerConnectionWrapper != null) {
                    roomPeerConnectionWrapper.close();
                }
            }
        });
    }

    /**
     * Runs on the executor from onSetSuccess once a remote description exists: it hands every
     * early candidate to the connection in arrival order, then sets the queue to null so
     * addRemoteIceCandidate passes later ones straight through. A second call finds null and does
     * nothing.
     */
    private void drainRemoteCandidates(long streamId) {
        logger.debug("Start to drain candidates. ");
        RoomPeerConnectionWrapper roomPeerConnectionWrapper = pcWrapperMap.get(streamId);
        List<IceCandidate> candidates = roomPeerConnectionWrapper.remoteCandidateQueue;
        if (candidates != null) {
            logger.debug("Candidates queued : %s", candidates.size());
            for (IceCandidate iceCandidate : candidates) {
                roomPeerConnectionWrapper.peerConnection.addIceCandidate(iceCandidate);
            }
            // Null, not empty, is the marker that the remote description has been applied.
            roomPeerConnectionWrapper.remoteCandidateQueue = null;
        }
    }

    /**
     * Queues an offer that asks to receive audio and video; the created description arrives in
     * SdpCallbacks.onCreateSuccess.
     */
    public void createOffer(final long streamId) {
        logger.debug("add Create offer to executor,streamId : %s", String.valueOf(streamId));
        executor.execute(new Runnable() {
            public void run() {
                logger.debug("Create offer,streamId : %s", String.valueOf(streamId));
                RoomPeerConnectionWrapper roomPeerConnectionWrapper = pcWrapperMap.get(streamId);
                PeerConnection peerConnection = roomPeerConnectionWrapper != null ? roomPeerConnectionWrapper.peerConnection : null;
                logger.debug("Create offer,peerConnection : %s", peerConnection);
                if (peerConnection != null) {
                    MediaConstraints constraints = new MediaConstraints();
                    constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                    constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                    peerConnection.createOffer(roomPeerConnectionWrapper.sdpObserver, constraints);
                }
            }

        });
    }

    /**
     * Answers with answerConstraints, which hold a value only after a publish connection has been
     * created.
     */
    @Deprecated
    private void createAnswer(final long streamId) {
        executor.execute(new Runnable() {
            public void run() {
                RoomPeerConnectionWrapper roomPeerConnectionWrapper = pcWrapperMap.get(streamId);
                roomPeerConnectionWrapper.peerConnection.createAnswer(roomPeerConnectionWrapper.sdpObserver, answerConstraints);
            }
        });
    }

    /**
     * Publish connections get DTLS-SRTP key agreement as an optional constraint, while answers
     * require receiving audio and video.
     */
    private void initConstraints() {
        pcConstraints = new MediaConstraints();
        pcConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        answerConstraints = new MediaConstraints();
        answerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        answerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    }

    /**
     * Runs preferCodecInSdp for video and keeps the description's type.
     */
    private SessionDescription preferCodec(SessionDescription sdp, String codec) {
        String result = preferCodecInSdp(sdp.description, codec, false);
        return new SessionDescription(sdp.type, result);
    }

    // Moves the payload type of the given codec to the front of the video (or audio) m-line.
    private String preferCodecInSdp(String sdpDescription, String codec, boolean isAudio) {
        String[] lines = sdpDescription.split("\r\n");
        String line;
        int mLineIndex = -1;
        String codecRtpMap = null;
        // Captures the payload type of an rtpmap line for the codec; for example, "a=rtpmap:96
        // VP8/90000" with codec VP8 gives group 1 = "96".
        Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        String mediaDescription = "m=video ";
        if (isAudio) {
            mediaDescription = "m=audio ";
        }


        // Stops once both the m-line and a matching rtpmap are found; the payload type comes from
        // the first matching rtpmap anywhere in the SDP, not only inside that media section.
        for (int i = 0; (i < lines.length) && (mLineIndex == -1 || codecRtpMap == null); i++) {
            if (lines[i].startsWith(mediaDescription)) {
                mLineIndex = i;
            } else {
                Matcher codecMatcher = codecPattern.matcher(lines[i]);
                if (codecMatcher.matches()) {
                    codecRtpMap = codecMatcher.group(1);
                }
            }
        }

        // If either is missing, the input string is returned unchanged.
        if (mLineIndex == -1 || codecRtpMap == null) {
            return sdpDescription;
        }
        String[] origLineParts = lines[mLineIndex].split(" ");
        // An m-line reads "m=<media> <port> <proto> <payload types>", so the first three fields
        // stay and the chosen type moves to the front. For example, "m=video 9 UDP/TLS/RTP/SAVPF
        // 96 97 98" with 98 becomes "m=video 9 UDP/TLS/RTP/SAVPF 98 96 97". A line with no payload
        // types is left as it is.
        if (origLineParts.length > 3) {
            StringBuilder newMLine = new StringBuilder();
            newMLine.append(origLineParts[0]).append(" ");
            newMLine.append(origLineParts[1]).append(" ");
            newMLine.append(origLineParts[2]).append(" ");
            newMLine.append(codecRtpMap);

            for (int j = 3; j < origLineParts.length; ++j) {
                if (!origLineParts[j].equals(codecRtpMap)) {
                    newMLine.append(" ").append(origLineParts[j]);
                }
            }

            lines[mLineIndex] = newMLine.toString();
        }

        StringBuilder newSdpDescription = new StringBuilder();

        // Rejoins with CRLF after every line, so the result ends in CRLF even if the input did
        // not.
        for (int lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
            line = lines[lineIndex];
            newSdpDescription.append(line).append("\r\n");
        }

        return newSdpDescription.toString();
    }

    /**
     * Per-stream WebRTC observer; its callbacks come on a WebRTC thread, so the ones that reach
     * the listener mostly go through the executor.
     */
    class PeerConnectionObserverImpl implements PeerConnection.Observer {
        private final long streamId;

        public PeerConnectionObserverImpl(long streamId) {
            this.streamId = streamId;
        }

        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            logger.debug("onSignalingChange %s,streamId = %s", signalingState, String.valueOf(streamId));
        }

        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            logger.debug("onIceConnectionChange %s", iceConnectionState);
            // Only FAILED has an effect here; CONNECTED and DISCONNECTED are ignored.
            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {

            } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {

            } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                // Runs on the WebRTC callback thread, and the listener is called here directly
                // rather than through the executor. The connection is closed and removed there.
                closePeerConnection(streamId);
                eventListener.onIceDisconnected(streamId);
                logger.error("Ice connect failed.");
            }
        }

        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        }

        /**
         * Each locally gathered candidate is passed to the listener through the executor, in
         * gathering order.
         */
        public void onIceCandidate(final IceCandidate iceCandidate) {
            executor.execute(new Runnable() {
                public void run() {
                    eventListener.onIceCandidate(streamId, iceCandidate);
                }
            });
        }

        public void onIceCandidatesRemoved(final IceCandidate[] iceCandidates) {
            executor.execute(new Runnable() {
                public void run() {
                    eventListener.onIceCandidatesRemoved(streamId, iceCandidates);
                }
            });
        }

        public void onAddStream(final MediaStream mediaStream) {
            logger.debug("onAddStream streamId : %s", String.valueOf(streamId));
            // Streams arriving on the publishing connection are not reported, so only other
            // connections give remote media to the listener.
            if (streamId != publishStreamId) {
                executor.execute(new Runnable() {
                    public void run() {
                        eventListener.onAddStream(streamId, mediaStream);
                    }
                });
            }
        }

        public void onRemoveStream(final MediaStream mediaStream) {
        }

        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {

        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {

        }
    }

    /**
     * Per-stream SDP observer used for createOffer, setLocalDescription and setRemoteDescription;
     * its success callbacks post to the executor and look the wrapper up again, so a stream closed
     * in between is skipped.
     */
    class SdpCallbacks implements SdpObserver {
        private final long streamId;

        public SdpCallbacks(long streamId) {
            this.streamId = streamId;
        }

        /**
         * A created offer becomes the local description right away, set with the same observer, so
         * that step's success also comes to onSetSuccess.
         */
        public void onCreateSuccess(final SessionDescription sessionDescription) {
            logger.debug("onCreateSuccess,streamId : %s,sessionDescription : %s", String.valueOf(streamId), sessionDescription.description);
            executor.execute(new Runnable() {
                public void run() {
                    RoomPeerConnectionWrapper roomPeerConnectionWrapper = pcWrapperMap.get(streamId);
                    PeerConnection peerConnection = roomPeerConnectionWrapper != null ? roomPeerConnectionWrapper.peerConnection : null;
                    if (peerConnection != null) {
                        peerConnection.setLocalDescription(roomPeerConnectionWrapper.sdpObserver, sessionDescription);
                    }
                }
            });
        }

        public void onSetSuccess() {
            executor.execute(new Runnable() {
                public void run() {
                    RoomPeerConnectionWrapper roomPeerConnectionWrapper = pcWrapperMap.get(streamId);
                    PeerConnection peerConnection = roomPeerConnectionWrapper != null ? roomPeerConnectionWrapper.peerConnection : null;
                    if (peerConnection != null) {
                        // Tells the two set calls apart. With no remote description yet, the call
                        // that succeeded was setLocalDescription, so the local offer is reported
                        // for signaling. Otherwise the remote description has just been applied,
                        // and the queued candidates can now be added.
                        if (peerConnection.getRemoteDescription() == null) {
                            SessionDescription localDescription = peerConnection.getLocalDescription();
                            eventListener.onLocalDescription(streamId, localDescription);
                        } else {
                            drainRemoteCandidates(streamId);
                        }
                    }
                }
            });
        }

        /**
         * Any failure text maps to the same error code; the text is only logged.
         */
        public void onCreateFailure(final String error) {
            logger.debug("onCreateFailure,error : %s,streamId: %s", error, String.valueOf(streamId));
            // Closed and removed on the executor, before the error is reported from there.
            closePeerConnection(streamId);
            executor.execute(new Runnable() {
                public void run() {
                    eventListener.onError(streamId, TelteriaVideoErrors.CONVERSATION_CONNECT_FAILED);
                }
            });
        }

        public void onSetFailure(final String error) {
            logger.debug("onSetFailure,error : %s, streamId: %s", error, String.valueOf(streamId));
            // Closed and removed on the executor, before the error is reported from there.
            closePeerConnection(streamId);
            executor.execute(new Runnable() {
                public void run() {
                    eventListener.onError(streamId, TelteriaVideoErrors.CONVERSATION_CONNECT_FAILED);
                }
            });
        }
    }

}

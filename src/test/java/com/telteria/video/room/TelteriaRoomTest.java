/*
 * Drives the video room client end to end. Each test initializes the video SDK, opens a
 * TelteriaRoom with an Events listener, and waits on latches, counters or polled conditions that
 * the room's callbacks set from other threads. The listener subscribes to every stream announced,
 * so a join leads on to onStreamReceived, after which the stream can be attached to a view and its
 * peer connection checked. The tests cover a full join and leave, leaving and joining again, a
 * refused join, leaving before connecting, and an unreachable service. Each calls disconnect so
 * the room's disconnected callback fires.
 */
package com.telteria.video.room;

import android.os.Looper;

import com.draladex.wasee.AppTestBase;
import com.telteria.video.base.LocalStream;
import com.telteria.video.base.LocalStreamOptions;
import com.telteria.video.base.TelteriaVideoError;
import com.telteria.video.base.TelteriaVideoInitializer;
import com.telteria.video.base.TelteriaVideoView;
import com.telteria.video.room.peerconnection.RoomPeerConnectionClient;
import com.telteria.wilddogauth.TelteriaAuthTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.PeerConnection;
import org.webrtc.VideoTrack;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TelteriaRoomTest extends AppTestBase {

    /** Subscribes to each stream announced, as CatchDollManager's listener does. */
    static class Events implements TelteriaRoom.Listener {
        /**
         * Each latch counts down once for one callback; await fails the test if that callback has
         * not fired within 10 seconds.
         */
        final CountDownLatch connected = new CountDownLatch(1);
        final CountDownLatch received = new CountDownLatch(1);
        final CountDownLatch disconnected = new CountDownLatch(1);
        volatile RoomStream stream;
        /**
         * Starts non-null, so a null here proves the subscribe callback ran and reported no error;
         * if the callback never answers, this initial value stays.
         */
        volatile TelteriaVideoError subscribeError = new TelteriaVideoError(-1, "no answer");
        volatile TelteriaVideoError error;

        public void onConnected(TelteriaRoom room) {
            connected.countDown();
        }

        public void onDisconnected(TelteriaRoom room) {
            disconnected.countDown();
        }

        public void onStreamAdded(TelteriaRoom room, RoomStream stream) {
            // The callback overwrites subscribeError with the subscribe result, which the first
            // test expects to be null.
            room.subscribe(stream, error -> subscribeError = error);
        }

        public void onStreamRemoved(TelteriaRoom room, RoomStream stream) {
        }

        public void onStreamReceived(TelteriaRoom room, RoomStream stream) {
            // The stream is written before the countdown and the field is volatile, so a thread
            // woken by the latch sees it.
            this.stream = stream;
            received.countDown();
        }

        public void onStreamChanged(TelteriaRoom room, RoomStream stream) {
        }

        public void onError(TelteriaRoom room, TelteriaVideoError error) {
            this.error = error;
        }
    }

    private static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue("no answer", latch.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void joinsSubscribesToTheMachineCameraAndShowsIt() throws Exception {
        TelteriaAuthTest.signInAndInitializeVideo();
        LocalStream localStream = LocalStream.create(new LocalStreamOptions.Builder().build());
        Events events = new Events();
        TelteriaRoom room = new TelteriaRoom("room1", events);
        room.connect();
        await(events.connected);
        await(events.received);
        RoomStream stream = events.stream;
        assertNull(events.subscribeError);
        assertEquals(Collections.singletonList("camera"), stream.getStreamOwners());
        // The room looks up streams by the string form of the numeric stream id.
        assertSame(stream, room.getRoomStream(String.valueOf(stream.getStreamId())));

        TelteriaVideoView view = new TelteriaVideoView(RuntimeEnvironment.getApplication());
        stream.attach(view);
        VideoTrack track = stream.getMediaStream().videoTracks.get(0);
        assertTrue(track.getSinks().contains(view));
        // The peer connection is found in the client's wrapper map under the same stream id that
        // RoomStream reports.
        PeerConnection connection = RoomPeerConnectionClient.getInstance().getPcWrapperMap().get(stream.getStreamId()).peerConnection;
        // Polls up to 50 times at 100 ms, about 5 seconds, for ICE to reach CONNECTED; the assert
        // after the loop fails if it never does.
        for (int i = 0; i < 50 && connection.iceConnectionState() != PeerConnection.IceConnectionState.CONNECTED; i++) {
            Thread.sleep(100);
        }
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, connection.iceConnectionState());

        room.disconnect();
        await(events.disconnected);
        localStream.close();
    }

    @Test
    public void publishesAgainAfterLeavingAndJoiningTheRoomAgain() throws Exception {
        TelteriaAuthTest.signInAndInitializeVideo();
        LocalStream localStream = LocalStream.create(new LocalStreamOptions.Builder().build());
        AtomicInteger joins = new AtomicInteger();
        // onConnected is overridden without counting down the connected latch, so the test counts
        // joins instead: a one-shot latch could not tell the second join from the first.
        Events events = new Events() {
            public void onConnected(TelteriaRoom room) {
                joins.incrementAndGet();
            }
        };
        TelteriaRoom room = new TelteriaRoom("room3", events);
        // Copy-on-write because the publish callbacks add to the list from another thread while
        // waitFor reads its size.
        List<TelteriaVideoError> published = new CopyOnWriteArrayList<>();
        room.connect();
        waitFor(() -> joins.get() == 1);
        room.publish(localStream, published::add);
        waitFor(() -> published.size() == 1);
        room.disconnect();
        await(events.disconnected);
        // After disconnect the room holds no streams from the first session.
        assertTrue(room.getRoomStreams().isEmpty());

        room.connect();
        waitFor(() -> joins.get() == 2);
        room.publish(localStream, published::add);
        waitFor(() -> published.size() == 2);
        // Both publish callbacks, one from each session, delivered null, meaning no error.
        assertEquals(Arrays.asList(null, null), published);
        room.disconnect();
        localStream.close();
    }

    @Test
    public void reportsAJoinTheServiceRefuses() throws Exception {
        TelteriaVideoInitializer.initialize(RuntimeEnvironment.getApplication(), "<telteria-video-app-id>", "expired-token");
        Events events = new Events();
        TelteriaRoom room = new TelteriaRoom("room4", events);
        room.connect();
        waitFor(() -> events.error != null);
        // The join with the token "expired-token" is refused with error code 2, and the connected
        // latch still at 1 shows that onConnected never fired.
        assertEquals(2, events.error.getErrCode());
        assertEquals(1, events.connected.getCount());
        room.disconnect();
        await(events.disconnected);
    }

    @Test
    public void leavesARoomBeforeItsConnectionIsMade() throws Exception {
        Events events = new Events();
        // Calling disconnect on a room that never connected must still report onDisconnected.
        new TelteriaRoom("room5", events).disconnect();
        await(events.disconnected);
    }

    @Test
    public void reportsAnErrorWhenTheRoomServiceCannotBeReached() throws Exception {
        String setting = "autobahn.redirect.rtc-signal.example:2600";
        String address = System.getProperty(setting);
        int unused;
        // Binding port 0 takes a free port, and the try closes the socket, so nothing listens on
        // that port when the room tries it.
        try (ServerSocket socket = new ServerSocket(0)) {
            unused = socket.getLocalPort();
        }
        // Points the setting at the closed port; finally puts the previous value back so later
        // tests are not affected.
        System.setProperty(setting, "ws://127.0.0.1:" + unused);
        try {
            Events events = new Events();
            new TelteriaRoom("room2", events).connect();
            // The socket gives up after its 30 s connect timeout; errors are posted to the main looper.
            for (int i = 0; i < 400 && events.error == null; i++) {
                // Each pass runs the pending main-looper tasks and sleeps 100 ms, so 400 passes
                // give about 40 seconds, longer than the 30 second connect timeout.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            // The failure arrives through onError with code 41006, and onConnected never ran.
            assertEquals(41006, events.error.getErrCode());
            assertEquals(1, events.connected.getCount());
        } finally {
            System.setProperty(setting, address);
        }
    }
}

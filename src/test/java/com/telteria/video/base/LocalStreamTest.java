package com.telteria.video.base;

import com.draladex.wasee.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class LocalStreamTest extends AppTestBase {

    @Test
    public void createsTheLocalStreamFromItsOptions() {
        LocalStream stream = LocalStream.create(new LocalStreamOptions.Builder().build());
        assertSame(stream, LocalStream.getInstance());
        assertEquals(1, stream.getMediaStream().videoTracks.size());
        assertEquals(1, stream.getMediaStream().audioTracks.size());
        assertSame(stream, LocalStream.create(new LocalStreamOptions.Builder().build()));

        LocalStream voice = LocalStream.create(new LocalStreamOptions.Builder().captureVideo(false).build());
        assertNotSame(stream, voice);
        assertTrue(voice.getMediaStream().videoTracks.isEmpty());
        assertEquals(1, voice.getMediaStream().audioTracks.size());
        voice.close();
        assertTrue(voice.isClosed());
        assertNull(voice.getMediaStream());
        try {
            LocalStream.getInstance();
            fail("a closed stream is still handed out");
        } catch (NullPointerException expected) {
        }
    }
}

/*
 * Checks LocalStream's single open instance and the video view layout. create returns the open
 * stream again when the options match. Otherwise it closes that stream and opens a new one, which
 * getInstance then returns. A closed stream has no media stream, and getInstance then throws. The
 * layout test shows that setPosition works in percentages of the layout's own size, measured from
 * the layout rather than its parent.
 */
package com.telteria.video.base;

import android.graphics.Rect;
import android.view.View;

import com.draladex.wasee.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        // Default options give one video track and one audio track.
        assertEquals(1, stream.getMediaStream().videoTracks.size());
        assertEquals(1, stream.getMediaStream().audioTracks.size());
        // With the same options, the existing instance is returned.
        assertSame(stream, LocalStream.create(new LocalStreamOptions.Builder().build()));

        // Turning video off opens a different stream with audio only.
        LocalStream voice = LocalStream.create(new LocalStreamOptions.Builder().captureVideo(false).build());
        assertNotSame(stream, voice);
        assertTrue(voice.getMediaStream().videoTracks.isEmpty());
        assertEquals(1, voice.getMediaStream().audioTracks.size());
        voice.close();
        assertTrue(voice.isClosed());
        assertNull(voice.getMediaStream());
        // Once the current stream is closed, getInstance throws NullPointerException rather than
        // returning it.
        try {
            LocalStream.getInstance();
            fail("a closed stream is still handed out");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void aStreamWithOtherOptionsTakesTheOpenOnesPlace() {
        LocalStream stream = LocalStream.create(new LocalStreamOptions.Builder().build());
        LocalStream voice = LocalStream.create(new LocalStreamOptions.Builder().captureVideo(false).build());
        // Opening with other options closed the earlier stream.
        assertTrue(stream.isClosed());
        stream.close();
        // Closing the already-closed stream again leaves the new one as the instance.
        assertSame(voice, LocalStream.getInstance());
        voice.close();
    }

    @Test
    public void theVideoLayoutPlacesItsViewsInItsOwnCoordinates() {
        TelteriaVideoViewLayout layout = new TelteriaVideoViewLayout(RuntimeEnvironment.getApplication());
        TelteriaVideoView view = new TelteriaVideoView(RuntimeEnvironment.getApplication());
        layout.addView(view);
        layout.setPosition(10, 20, 50, 50);
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        layout.measure(size, size);
        // placed at (100, 200) in its parent
        layout.layout(100, 200, 500, 600);
        // 400 × 10% = 40 and 400 × 20% = 80 give the top-left corner. Width and height of 50% add
        // 200 each, giving (240, 280). The parent offset (100, 200) is not added.
        assertEquals(new Rect(40, 80, 240, 280), new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }
}

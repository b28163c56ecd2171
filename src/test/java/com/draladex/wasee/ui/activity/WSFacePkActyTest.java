/*
 * Walks the face-score flow end to end. WSFacePkActy starts the recorder for a result; the test
 * feeds the recorder one camera frame, takes a photo, submits, and hands the result back. The
 * score then arrives from the server. The uploaded photo must equal the file the recorder saved,
 * and sharing opens only once the score is in.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.utils.faceunity.WSMediaRecordFUDualInputToTextureActy;
import com.draladex.wasee.view.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSFacePkActyTest extends AppTestBase {

    @Test
    public void scoresThePhotoTakenAndShares() throws Exception {
        login("Face");
        final WSFacePkActy facePk = Robolectric.buildActivity(WSFacePkActy.class).setup().get();
        facePk.findViewById(R.id.test_tv).performClick();
        // Taken from this activity's own queue because it was started for a result; its intent is
        // reused to build the recorder.
        ShadowActivity.IntentForResult started = shadowOf(facePk).getNextStartedActivityForResult();
        assertEquals("facePk", started.intent.getStringExtra("from"));
        // The default is true, so the assertion fails when the extra is absent as well as when it
        // is true.
        assertFalse(started.intent.getBooleanExtra("video_record_flag", true));

        WSMediaRecordFUDualInputToTextureActy recorder = Robolectric.buildActivity(WSMediaRecordFUDualInputToTextureActy.class, started.intent).setup().get();
        // One 640x480 frame in a 4:2:0 layout: 640*480 = 307200 luma bytes plus half that again
        // for chroma, 460800 in all. 128 throughout makes it a uniform grey.
        byte[] grey = new byte[640 * 480 * 3 / 2];
        Arrays.fill(grey, (byte) 128);
        // The camera is passed as null, so the frame alone has to give the recorder a picture to
        // take.
        recorder.onPreviewFrame(grey, null);
        View take = recorder.findViewById(R.id.button_take);
        take.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 40, 40, 0));
        take.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, 40, 0));
        recorder.findViewById(R.id.submit).performClick();
        assertTrue(recorder.isFinishing());
        Intent result = shadowOf(recorder).getResultIntent();
        // Delivered with the recorder's own result code and intent, as the system would on return.
        shadowOf(facePk).receiveResult(started.intent, shadowOf(recorder).getResultCode(), result);
        // before the score comes there is nothing to share
        facePk.findViewById(R.id.share_tv).performClick();
        // Holds only if no ShareDialog opened; the latest dialog may still be another dialog, or
        // null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        final TextView score = facePk.findViewById(R.id.title_tv);
        // The score comes from the server on another thread, so the title is polled until it has
        // text.
        waitFor(() -> score.getText().length() > 0);
        assertEquals("10.0", score.getText().toString());
        // The last photo the server received is compared byte for byte with the file named by the
        // result's image_file extra.
        assertArrayEquals(Files.readAllBytes(new File(result.getStringExtra("image_file")).toPath()),
                server.face.photos.get(server.face.photos.size() - 1));
        assertEquals(View.GONE, facePk.findViewById(R.id.finding_gif_iv).getVisibility());

        facePk.findViewById(R.id.share_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}

package com.draladex.wasee.utils.faceunity;

import android.media.MediaFormat;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.network.FileDownloader;
import com.draladex.wasee.ui.BaseApplication;
import com.faceunity.wrapper.faceunity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class WSMediaRecordFUDualInputToTextureActyTest extends AppTestBase {

    private static final int FRAME = 640 * 480 * 3 / 2;

    @Test
    public void recordsWithEffectsAndPublishes() throws Exception {
        login("Rec");
        BaseApplication.getInstance().savePreference("wasee", "sticker_cat", "萌宠");
        try (FileOutputStream out = new FileOutputStream(new File(FileDownloader.getDownloadDir("wasee/stickers/icon"), "0_cat.png"))) {
            out.write(new byte[]{1});
        }
        server.media.exps.put("cat", "cat bundle".getBytes());
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> out.put(in)));
        final WSMediaRecordFUDualInputToTextureActy recorder = Robolectric.buildActivity(WSMediaRecordFUDualInputToTextureActy.class).setup().get();
        final byte[] frame = new byte[FRAME];
        Arrays.fill(frame, (byte) 128);

        recorder.findViewById(R.id.filter_iv).performClick();
        final RecyclerView filters = recorder.findViewById(R.id.filter_recycle_view);
        waitFor(() -> {
            filters.findViewHolderForAdapterPosition(4).itemView.performClick();
            recorder.onPreviewFrame(frame, null);
            return "tokyo".equals(faceunity.renderedParam("filter_name"));
        });
        recorder.findViewById(R.id.btn_choose_blur_level).performClick();
        recorder.findViewById(R.id.blur_level3).performClick();
        recorder.findViewById(R.id.btn_choose_color_level).performClick();
        ((SeekBar) recorder.findViewById(R.id.color_level_seekbar)).setProgress(40);
        recorder.findViewById(R.id.glsv).performClick();

        recorder.findViewById(R.id.stickers_iv).performClick();
        shadowOf(getMainLooper()).idle();
        final RecyclerView stickers = recorder.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> {
            recorder.onPreviewFrame(frame, null);
            return Arrays.asList(faceunity.renderedBundles()).stream().anyMatch(b -> b != null && new String(b).equals("cat bundle"));
        });
        assertEquals(3.0, faceunity.renderedParam("blur_level"));
        assertEquals(0.4, faceunity.renderedParam("color_level"));

        View take = recorder.findViewById(R.id.button_take);
        take.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 40, 40, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int i = 0; i < 3; i++) recorder.onPreviewFrame(frame, null);
        take.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, 40, 0));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.submit).getVisibility());

        recorder.findViewById(R.id.submit).performClick();
        waitFor(recorder::isFinishing);
        assertEquals(1, server.media.files.size());
        assertTrue(server.media.files.values().iterator().next().length >= 3 * FRAME);
    }
}

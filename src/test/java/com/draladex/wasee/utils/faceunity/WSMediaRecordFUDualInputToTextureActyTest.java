/*
 * Drives the video recorder screen with a fake H.264 encoder and hand-fed camera frames, covering
 * effects, recording, upload and sticker downloads. Frames go in through onPreviewFrame. What the
 * effects library renders is read back through faceunity.renderedParam and renderedBundles, so
 * each pick is confirmed by feeding frames until the rendered state changes. record() simulates
 * holding the capture button, while pickFilter and pickSticker choose effects. downloaded() waits
 * for network calls to end but leaves their answers queued on the main thread, so a test decides
 * when they run.
 */
package com.draladex.wasee.utils.faceunity;

import android.Manifest;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.draladex.lib_uiframework.net.HttpManager;
import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.network.FileDownloader;
import com.draladex.wasee.ui.activity.WSPersonalMediaActy;
import com.draladex.wasee.ui.activity.WSSeeActy;
import com.draladex.wasee.utils.AppUtils;
import com.faceunity.wrapper.faceunity;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import standin.WaseeVideoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class WSMediaRecordFUDualInputToTextureActyTest extends AppTestBase {

    /**
     * One 640×480 frame at one and a half bytes per pixel: 460800 bytes.
     */
    private static final int FRAME = 640 * 480 * 3 / 2;
    /**
     * A single frame fed to every onPreviewFrame call; it is filled in deviceEncoder before each
     * test.
     */
    private final byte[] frame = new byte[FRAME];

    @Before
    public void deviceEncoder() {
        // The device's H.264 encoder: Robolectric's, handing each frame on as it is.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> out.put(in)));
        // Gives every byte of the frame the same value.
        Arrays.fill(frame, (byte) 128);
    }

    /** Holds the capture button while the camera gives three frames. */
    private static void record(WSMediaRecordFUDualInputToTextureActy recorder, byte[] frame) {
        View take = recorder.findViewById(R.id.button_take);
        // Press and release are sent as separate touch events, so the button stays held in
        // between.
        take.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 40, 40, 0));
        // Advances the main looper 600 ms, so work the press posts with a delay of up to that runs
        // before the frames arrive.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // Three frames are fed while the button is held, so the upload should hold at least 3 ×
        // 460800 bytes, as the publishing test checks.
        for (int i = 0; i < 3; i++) recorder.onPreviewFrame(frame, null);
        take.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, 40, 0));
    }

    /** Picks the filter until the effects are ready and the frames get it. */
    private void pickFilter(final WSMediaRecordFUDualInputToTextureActy recorder, final int position, final String name) throws Exception {
        recorder.findViewById(R.id.filter_iv).performClick();
        final RecyclerView filters = recorder.findViewById(R.id.filter_recycle_view);
        // The click is repeated inside the wait until the effects are ready, and a frame is fed
        // each time so the render reflects the pick.
        waitFor(() -> {
            filters.findViewHolderForAdapterPosition(position).itemView.performClick();
            recorder.onPreviewFrame(frame, null);
            return name.equals(faceunity.renderedParam("filter_name"));
        });
        // Taps the preview surface after the pick, as the main test also does after the beauty
        // settings.
        recorder.findViewById(R.id.glsv).performClick();
    }

    private static RecyclerView openStickers(WSMediaRecordFUDualInputToTextureActy recorder) {
        recorder.findViewById(R.id.stickers_iv).performClick();
        // Idles the main looper so the sticker pager lays out its page before its recycler view is
        // looked up.
        shadowOf(getMainLooper()).idle();
        return recorder.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
    }

    private void pickSticker(final WSMediaRecordFUDualInputToTextureActy recorder, RecyclerView stickers, int position, final String name) throws Exception {
        stickers.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> {
            recorder.onPreviewFrame(frame, null);
            // Bundles are compared as text: the test server's bundle for a name is expected to
            // read as that name followed by " bundle". Null entries are skipped.
            return Arrays.asList(faceunity.renderedBundles()).stream().anyMatch(b -> b != null && new String(b).equals(name + " bundle"));
        });
    }

    @Test
    public void recordsWithEffectsAndPublishes() throws Exception {
        login("Rec");
        stickers("cat");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        WSSeeActy see = Robolectric.buildActivity(WSSeeActy.class).setup().get();
        see.findViewById(R.id.toolbar_right_text_btn).performClick();
        final WSMediaRecordFUDualInputToTextureActy recorder = next(WSMediaRecordFUDualInputToTextureActy.class);

        // Filter position 4 is expected to render as "tokyo".
        pickFilter(recorder, 4, "tokyo");
        recorder.findViewById(R.id.filter_iv).performClick();
        recorder.findViewById(R.id.btn_choose_blur_level).performClick();
        recorder.findViewById(R.id.blur_level3).performClick();
        recorder.findViewById(R.id.btn_choose_color_level).performClick();
        ((SeekBar) recorder.findViewById(R.id.color_level_seekbar)).setProgress(40);
        recorder.findViewById(R.id.glsv).performClick();

        pickSticker(recorder, openStickers(recorder), 0, "cat");
        // Blur choice 3 and seekbar progress 40 come through as 3.0 and 0.4 once a sticker frame
        // is rendered.
        assertEquals(3.0, faceunity.renderedParam("blur_level"));
        assertEquals(0.4, faceunity.renderedParam("color_level"));

        record(recorder, frame);
        // After recording, the submit button is visible.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.submit).getVisibility());

        // Files are counted before submitting so that exactly one new upload can be checked.
        int published = server.media.files.size();
        recorder.findViewById(R.id.submit).performClick();
        // The recorder finishes itself once the upload is published.
        waitFor(recorder::isFinishing);
        assertEquals(published + 1, server.media.files.size());
        WaseeVideoService.Video video = server.videos.videos.get(0);
        assertEquals("acc_Rec", video.author.accid);
        // The stored file is found by the last path segment of the video url. It must hold at
        // least three raw frames, 1382400 bytes, since the encoder copies frames unchanged.
        assertTrue(server.media.files.get(video.url.substring(video.url.lastIndexOf('/') + 1)).length >= 3 * FRAME);

        final WSPersonalMediaActy mine = Robolectric.buildActivity(WSPersonalMediaActy.class).setup().get();
        final RecyclerView videos = (RecyclerView) mine.findViewById(R.id.swipe_target);
        // The user's own media screen lists the one new video.
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aRefusedUploadKeepsTheVideoUntilCancelled() throws Exception {
        // Nobody is signed in, so the API refuses the upload.
        final WSMediaRecordFUDualInputToTextureActy recorder = Robolectric.buildActivity(WSMediaRecordFUDualInputToTextureActy.class).setup().get();
        int published = server.media.files.size();
        record(recorder, frame);
        recorder.findViewById(R.id.submit).performClick();
        // The failure shows as the latest toast, "上传失败".
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recorder.isFinishing());
        assertEquals(published, server.media.files.size());
        // After the refused upload, exactly one mp4 stays in the app's cache root.
        File[] videos = new File(AppUtils.getCacheRoot(recorder)).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, videos.length);

        recorder.findViewById(R.id.cancel_btn).performClick();
        // Cancelling deletes that file and returns the screen to the capture button, with submit
        // hidden.
        assertFalse(videos[0].exists());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.button_take).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void aStickerDownloadedOnceComesFromTheStorageAfter() throws Exception {
        // External storage is reported mounted, so downloaded stickers can be kept there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        stickers("fox", "owl");
        WSMediaRecordFUDualInputToTextureActy recorder = Robolectric.buildActivity(WSMediaRecordFUDualInputToTextureActy.class).setup().get();
        // A filter is picked first so the effects are ready before stickers are chosen.
        pickFilter(recorder, 1, "delta");
        RecyclerView stickers = openStickers(recorder);
        pickSticker(recorder, stickers, 1, "owl");
        // Picking fox in between makes the second owl pick a real change of sticker.
        pickSticker(recorder, stickers, 0, "fox");
        // With owl gone from the server, the next pick can only succeed from the stored copy.
        server.media.exps.remove("owl");
        pickSticker(recorder, stickers, 1, "owl");
    }

    @Test
    public void aStickerThatArrivesAfterTheScreenIsLeftIsLetGo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        stickers("elk");
        ActivityController<WSMediaRecordFUDualInputToTextureActy> controller = Robolectric.buildActivity(WSMediaRecordFUDualInputToTextureActy.class).setup();
        // Clicking the single sticker starts its download.
        openStickers(controller.get()).findViewHolderForAdapterPosition(0).itemView.performClick();
        // the bundle comes while the screen is left: its answer waits for the main thread
        downloaded();
        // The activity is paused, stopped and destroyed while the answer still waits unhandled,
        // and idling afterwards delivers it to the destroyed screen.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        // The bundle is still saved in the sticker download directory.
        assertTrue(new File(FileDownloader.getDownloadDir("wasee/stickers/bundle"), "elk.bundle").isFile());
    }

    @Test
    public void aStickerTheServerLacksIsSaidOnceAndNotFetchedAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        stickers("gnu");
        // The server lacks the sticker, so its download fails.
        server.media.exps.remove("gnu");
        WSMediaRecordFUDualInputToTextureActy recorder = Robolectric.buildActivity(WSMediaRecordFUDualInputToTextureActy.class).setup().get();
        // Toasts are counted before the pick, so only those it causes are compared.
        int toasts = ShadowToast.shownToastCount();
        openStickers(recorder).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "贴纸下载失败".equals(ShadowToast.getTextOfLatestToast()));
        downloaded();
        shadowOf(getMainLooper()).idle();
        // After the failed download ends and its queued answers run, exactly one toast has been
        // shown, so no second attempt added another.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** Waits until the downloads under way have ended, without handling their answers. */
    private static void downloaded() throws InterruptedException {
        OkHttpClient http = HttpManager.getInstance().getOkHttpClient();
        // Polls up to 200 times at 50 ms, at most 10 s, while the OkHttp dispatcher still has
        // running calls. Main-looper work those calls posted is not run here.
        for (int i = 0; i < 200 && http.getDispatcher().getRunningCallCount() > 0; i++) Thread.sleep(50);
    }
}

/*
 * Runs a camera capture screen. Preview frames from the Android Camera arrive in onPreviewFrame
 * and pass through the FaceUnityProcessor once its asynchronous init has delivered it. The last
 * frame is kept for photos, and while a VideoEncoder exists each frame is also encoded to MP4. The
 * base class's panels call the apply hooks, which forward values to the processor. photoFile and
 * videoFile are the shared capture state: while either is set, the preview stays stopped until
 * onCancel clears them, or onSubmit returns the photo or uploads the video. The camera is opened
 * in onResume and released in onPause, and any recording is stopped before the camera goes away.
 */
package com.draladex.wasee.utils.faceunity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * The recorder: the camera's frames go through the effects chosen on FUBaseUIActivity's panels; a
 * tap takes a photo, holding the button records a video. Submitting returns a photo to the caller
 * as "image_file", and publishes a video to the user's videos.
 */
public class WSMediaRecordFUDualInputToTextureActy extends FUBaseUIActivity implements Camera.PreviewCallback {

    /**
     * Null until the init callback runs. Every use is guarded, so effect and beauty values chosen
     * before then are dropped, not queued.
     */
    private FaceUnityProcessor processor;
    private Camera camera;
    /**
     * Index into Camera's list. It starts at the first front-facing camera, or 0 when there is
     * none, and openCamera cycles it.
     */
    private int cameraId;
    /**
     * Read from the camera's current parameters. The JPEG conversion and the encoder both assume
     * each frame is NV21 of exactly this size, that is width*height*3/2 bytes.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * The array last handed to onPreviewFrame, kept as given with no copy. onTakePhoto converts
     * whatever it holds at that moment.
     */
    private byte[] frame;
    /**
     * Non-null exactly while a recording runs. startRecording refuses to start a second one, and
     * stopRecording uses it as the running flag.
     */
    private VideoEncoder encoder;
    /**
     * Set once a capture succeeds and cleared only by onCancel. While either file is set,
     * startCamera leaves the preview stopped.
     */
    private File photoFile;
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        // Chosen before init, so the flip set in onReady matches the camera that startCamera
        // opens.
        cameraId = frontCameraId();
        FaceUnityProcessor.init(this, null, new FaceUnityProcessor.Callback<FaceUnityProcessor>() {
            @Override
            public void onReady(FaceUnityProcessor faceUnity) {
                processor = faceUnity;
                // The flip follows the facing of the current camera; openCamera sets it again
                // after each switch.
                processor.setCameraFlip(isFrontCamera());
            }
        }, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens every time, because onPause always releases the camera.
        startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends a running recording first, so the encoder gets end-of-stream and the MP4 is closed
        // before frames stop.
        stopRecording();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Can still be null if the screen closes before init finished.
        if (processor != null) {
            processor.release();
        }
    }

    private int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // With no front camera, the first camera is used.
        return 0;
    }

    private boolean isFrontCamera() {
        // With zero cameras reported, openCamera's modulo yields 0, which is not below 0, so this
        // guard prevents reading camera info that does not exist.
        if (cameraId >= Camera.getNumberOfCameras()) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private void startCamera() {
        try {
            // Any failure from opening through attaching the display ends in one toast, and the
            // remaining steps are skipped.
            camera = Camera.open(cameraId);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setPreviewDisplay(playView.getHolder());
            camera.setPreviewCallback(this);
            // After a capture, showCaptured has stopped the preview. A resume keeps it stopped
            // until onCancel restarts it.
            if (photoFile == null && videoFile == null) {
                camera.startPreview();
            }
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Detached first so no further frames reach onPreviewFrame once the camera is
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Each preview frame (NV21) gets the effects; the last one is kept for a photo, and while
     * recording each is encoded.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (processor != null) {
            // The same array is then kept and encoded, so photos and video carry the effects only
            // if process changes these bytes.
            processor.process(data, previewWidth, previewHeight, FaceUnityProcessor.ColorFormat.NV21);
        }
        frame = data;
        if (encoder != null) {
            encoder.encode(data);
        }
    }

    /** The other camera. */
    @Override
    protected void openCamera() {
        releaseCamera();
        // Example: with 2 cameras, id 1 becomes (1+1)%2 = 0. Math.max keeps the divisor at 1 when
        // no camera is reported.
        cameraId = (cameraId + 1) % Math.max(1, Camera.getNumberOfCameras());
        if (processor != null) {
            processor.setCameraFlip(isFrontCamera());
        }
        startCamera();
    }

    @Override
    protected void onTakePhoto() {
        // Null until the first preview frame after the screen opened.
        if (frame == null) {
            Toast.makeText(this, "相机还没有画面", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(FileNameGenerator.generate() + ".jpg");
        try {
            // On failure photoFile stays unset and the preview keeps running.
            saveJpeg(frame, previewWidth, previewHeight, file);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        photoFile = file;
        showCaptured(true);
    }

    @Override
    protected void startRecording() {
        // Ignored when the camera failed to open or a recording already runs.
        if (camera == null || encoder != null) {
            return;
        }
        File file = new File(FileNameGenerator.generate() + ".mp4");
        try {
            encoder = new VideoEncoder(file.getPath(), previewWidth, previewHeight);
            // Set only after the encoder was built, so a failed start leaves nothing for onSubmit
            // to send.
            videoFile = file;
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "无法录制视频", Toast.LENGTH_SHORT).show();
        }
    }

    /** Does nothing when no recording runs. */
    @Override
    protected void stopRecording() {
        if (encoder == null) {
            return;
        }
        // Drains the codec to end-of-stream and closes the MP4 before the preview is frozen.
        // Clearing encoder afterwards stops onPreviewFrame from feeding it.
        encoder.finish();
        encoder = null;
        showCaptured(true);
    }

    @Override
    protected void onCancel() {
        // Deletes whichever capture exists, ignoring delete failures, then restarts the preview
        // through showCaptured(false).
        if (photoFile != null) {
            photoFile.delete();
        }
        if (videoFile != null) {
            videoFile.delete();
        }
        photoFile = null;
        videoFile = null;
        showCaptured(false);
    }

    @Override
    protected void onSubmit() {
        // A photo is checked first. It is returned by its path, and the caller reads it from the
        // "image_file" extra.
        if (photoFile != null) {
            dismissProgress();
            setResult(RESULT_OK, new Intent().putExtra("image_file", photoFile.getPath()));
            finish();
        } else if (videoFile != null) {
            publishVideo();
        } else {
            // With nothing captured, the only effect is dismissing the progress.
            dismissProgress();
        }
    }

    private void publishVideo() {
        Map<String, File> files = new HashMap<>();
        // The upload sends the video under the form field "file".
        files.put("file", videoFile);
        HttpHelper.upload("http://203.0.113.10:8888/user/uploadVideo", null, files, new HttpCallback<AbsResponse<Object>>() {
            @Override
            public void onResponse(Object response) {
                dismissProgress();
                // Cast to AbsResponse whatever the declared callback type. On a rejection,
                // videoFile is kept, so submitting again retries the upload.
                AbsResponse result = (AbsResponse) response;
                if (result.isSuccess()) {
                    Toast.makeText(WSMediaRecordFUDualInputToTextureActy.this, "发布成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(WSMediaRecordFUDualInputToTextureActy.this, result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                dismissProgress();
                Toast.makeText(WSMediaRecordFUDualInputToTextureActy.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A photo or video taken waits for submit or cancel; the camera holds still meanwhile. */
    private void showCaptured(boolean captured) {
        // Swaps the capture button for submit and cancel, and back.
        findViewById(R.id.button_take).setVisibility(captured ? View.GONE : View.VISIBLE);
        findViewById(R.id.submit).setVisibility(captured ? View.VISIBLE : View.GONE);
        findViewById(R.id.cancel_btn).setVisibility(captured ? View.VISIBLE : View.GONE);
        // When the camera failed to open, only the buttons change.
        if (camera != null) {
            if (captured) {
                camera.stopPreview();
            } else {
                camera.startPreview();
            }
        }
    }

    private void beauty(String name, double value) {
        if (processor != null) {
            processor.setBeauty(name, value);
        }
    }

    @Override
    protected void applyFaceShape(int index) {
        // The index is passed as is, widened to double, not scaled like the levels.
        beauty("face_shape", index);
    }

    @Override
    protected void applyFaceShapeLevel(int level, int max) {
        // Example: level 30 of max 100 gives 0.3. The division is in double, so a max of 0 yields
        // Infinity, or NaN when level is also 0.
        beauty("face_shape_level", (double) level / max);
    }

    @Override
    protected void applyBlurLevel(int level) {
        // Passed as the raw integer level, unscaled.
        beauty("blur_level", level);
    }

    @Override
    protected void applySticker(String name) {
        if (processor != null) {
            processor.setBundle(name);
        }
    }

    @Override
    protected void applyFilter(String name) {
        if (processor != null) {
            processor.setFilter(name);
        }
    }

    @Override
    protected void applyColorLevel(int level, int max) {
        beauty("color_level", (double) level / max);
    }

    @Override
    protected void applyCheekThin(int level, int max) {
        beauty("cheek_thinning", (double) level / max);
    }

    @Override
    protected void applyEnlargeEye(int level, int max) {
        beauty("eye_enlarging", (double) level / max);
    }

    @Override
    protected void applyRedLevel(int level, int max) {
        beauty("red_level", (double) level / max);
    }

    /** An NV21 frame as a JPEG file. */
    private static void saveJpeg(byte[] nv21, int width, int height, File file) throws IOException {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The first width*height bytes are the Y plane, one byte per pixel.
                int luma = nv21[y * width + x] & 0xFF;
                // The interleaved VU plane follows Y. Each chroma row serves two image rows and
                // each pair serves two pixels, so x & ~1 rounds x down to even. Example: 640x480,
                // pixel (5,3) gives 307200 + 1*640 + 4 = 307844.
                int chroma = width * height + (y / 2) * width + (x & ~1);
                // NV21 stores V before U. Both are centred by subtracting 128.
                int v = (nv21[chroma] & 0xFF) - 128;
                int u = (nv21[chroma + 1] & 0xFF) - 128;
                // JPEG-style YCbCr-to-RGB coefficients, each channel rounded and clamped.
                argb[y * width + x] = Color.rgb(clamp(luma + 1.402f * v), clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        // try-with-resources closes the stream even when compress throws. The quality is 90.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static int clamp(float value) {
        // Rounds, then limits to 0..255, the range of one colour channel.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * Encodes frames into an MP4 file (H.264). The encoder takes NV12, so each chroma pair of the
     * NV21 frame is swapped.
     */
    private static class VideoEncoder {
        private final MediaCodec codec;
        private final MediaMuxer muxer;
        private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        /**
         * Timestamps are microseconds since construction, so they follow real frame arrival, not
         * the fixed 25 fps hint.
         */
        private final long startNs = System.nanoTime();
        /**
         * Byte count of the Y plane; all bytes after it are interleaved chroma.
         */
        private final int lumaSize;
        /**
         * -1 until the codec reports its output format. The muxer takes no samples before addTrack
         * and start.
         */
        private int track = -1;

        VideoEncoder(String path, int width, int height) throws IOException {
            lumaSize = width * height;
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            // Semi-planar YUV420 means one interleaved chroma plane with U before V, the reverse
            // of NV21.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // About 4 bits per pixel per second. Example: 1280x720 gives 3,686,400 bit/s.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            // Requests a key frame every second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // Created last and not started until the codec's format is known in drain.
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        }

        void encode(byte[] nv21) {
            // Waits up to 10 ms (the value is in microseconds). If no input buffer frees up, this
            // frame is dropped.
            int index = codec.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(index);
                buffer.clear();
                buffer.put(nv21, 0, lumaSize);
                // Swaps every V,U byte pair into U,V order. i + 1 < length stops before a lone
                // trailing byte.
                for (int i = lumaSize; i + 1 < nv21.length; i += 2) {
                    buffer.put(nv21[i + 1]).put(nv21[i]);
                }
                // The size is the bytes actually written; the timestamp is in microseconds.
                codec.queueInputBuffer(index, 0, buffer.position(), (System.nanoTime() - startNs) / 1000, 0);
            }
            // A non-blocking drain after every frame keeps output buffers from piling up.
            drain(false);
        }

        void finish() {
            int index = codec.dequeueInputBuffer(10000);
            if (index >= 0) {
                // If no input buffer frees within 10 ms, end-of-stream is not queued; drain(true)
                // then returns after one empty 100 ms wait.
                codec.queueInputBuffer(index, 0, 0, (System.nanoTime() - startNs) / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            drain(true);
            codec.stop();
            codec.release();
            // stop is only valid after start, which happens together with setting track. A
            // recording that never got an output format never started the muxer.
            if (track >= 0) {
                muxer.stop();
            }
            muxer.release();
        }

        /** Writes what the encoder has made; to the end of the stream when ending. */
        private void drain(boolean ending) {
            while (true) {
                // Polls without waiting while recording, and waits up to 100 ms per call when
                // ending.
                int index = codec.dequeueOutputBuffer(info, ending ? 100000 : 0);
                // Reported once, before the first encoded frame. The track is added and the muxer
                // started here.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (index >= 0) {
                    // Codec config buffers are skipped because the track's format already carries
                    // them. Empty buffers, and buffers that come before a track exists, are
                    // released unwritten.
                    if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                    }
                    // Every dequeued buffer is released, written or not, so the codec can reuse
                    // it.
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return;
                    }
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    return;
                }
            }
        }
    }
}

package com.draladex.wasee.utils.faceunity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.draladex.wasee.network.FileDownloader;
import com.faceunity.wrapper.faceunity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Renders the beauty effect and one sticker over camera frames through the FaceUnity engine. The
 * beauty bundle comes with the app (assets), stickers are the bundles downloaded into
 * "wasee/stickers/bundle"; a sticker name without a file there, such as "none", takes the sticker
 * off.
 */
public class FaceUnityProcessor {

    public enum ColorFormat {I420, NV21}

    public interface Callback<T> {
        void onReady(T result);
    }

    private static final String TAG = "FaceUnityProcessor";

    private int beautyItem;
    private int stickerItem;
    private boolean showEffect = true;
    private boolean cameraFlip;
    private boolean beautyOpen = true;
    private int frameId;

    /**
     * True when the engine's library is on this device.
     */
    public static boolean isSupported() {
        try {
            return faceunity.fuGetVersion() != null;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     * Loads the engine's items away from the main thread, then hands the processor over on the
     * main thread, unless its owner (the fragment, else the activity) has gone by then. The view
     * is the screen's effect control, which the processor leaves to the screen: it renders into
     * the frames.
     */
    public static void init(final Activity activity, final View view, final Callback<FaceUnityProcessor> callback,
                            final Fragment fragment, final Activity owner) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FaceUnityProcessor processor = new FaceUnityProcessor();
                try (InputStream in = activity.getAssets().open("face_beautification.bundle")) {
                    processor.beautyItem = faceunity.fuCreateItemFromPackage(readAll(in));
                } catch (IOException e) {
                    Log.e(TAG, "no beauty bundle", e);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment != null ? fragment.isAdded() : !owner.isFinishing()) {
                            callback.onReady(processor);
                        } else {
                            processor.release();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Renders the effects over the frame in place.
     */
    public synchronized void process(byte[] data, int width, int height, ColorFormat format) {
        int[] items = {beautyOpen ? beautyItem : 0, showEffect ? stickerItem : 0};
        int flags = cameraFlip ? faceunity.FU_ADM_FLAG_FLIP_X : 0;
        if (format == ColorFormat.I420) {
            faceunity.fuRenderToI420Image(data, width, height, frameId++, items, flags);
        } else {
            faceunity.fuRenderToNV21Image(data, width, height, frameId++, items, flags);
        }
    }

    /**
     * The sticker, by its file name in the sticker folder, e.g. "cat.bundle".
     */
    public synchronized void setBundle(String name) {
        if (stickerItem != 0) {
            faceunity.fuDestroyItem(stickerItem);
            stickerItem = 0;
        }
        try (InputStream in = new FileInputStream(new File(FileDownloader.getDownloadDir("wasee/stickers/bundle"), name))) {
            stickerItem = faceunity.fuCreateItemFromPackage(readAll(in));
        } catch (IOException e) {
            Log.i(TAG, "no sticker " + name);
        }
    }

    /**
     * Whether the sticker shows, whether frames come mirrored (front camera), whether the beauty
     * effect is on.
     */
    public synchronized void setFlags(boolean showEffect, boolean cameraFlip, boolean beautyOpen) {
        this.showEffect = showEffect;
        this.cameraFlip = cameraFlip;
        this.beautyOpen = beautyOpen;
    }

    /**
     * A parameter of the beauty effect, e.g. "blur_level", "color_level", "red_level",
     * "cheek_thinning", "eye_enlarging", "face_shape", "face_shape_level".
     */
    public synchronized void setBeauty(String name, double value) {
        faceunity.fuItemSetParam(beautyItem, name, value);
    }

    public synchronized void setFilter(String name) {
        faceunity.fuItemSetParam(beautyItem, "filter_name", name);
    }

    public synchronized void release() {
        faceunity.fuDestroyItem(beautyItem);
        faceunity.fuDestroyItem(stickerItem);
        beautyItem = 0;
        stickerItem = 0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

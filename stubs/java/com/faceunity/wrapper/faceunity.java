/*
 * Stand-in for the FaceUnity effect engine (com.faceunity.wrapper.faceunity, a native renderer that
 * is not served): a plain stand-in. It keeps the items made from bundles with their parameters, and
 * the items and flags of the last frame it rendered; rendering leaves the frame's pixels as they
 * are. It checks nothing.
 */
package com.faceunity.wrapper;

import java.util.HashMap;
import java.util.Map;

public class faceunity {

    /** Flag of a render call: the frame comes from a mirrored (front) camera. */
    public static final int FU_ADM_FLAG_FLIP_X = 32;

    private static final Map<Integer, byte[]> bundles = new HashMap<>();
    private static final Map<Integer, Map<String, Object>> params = new HashMap<>();
    private static int nextItem = 1;
    private static int[] lastItems = new int[0];
    private static int lastFlags;

    /**
     * Gives a fixed string here, where FaceUnity returns the native engine's version.
     */
    public static String fuGetVersion() {
        return "stand-in";
    }

    /** A new item of the bundle, as a handle above 0. */
    public static synchronized int fuCreateItemFromPackage(byte[] bundle) {
        int item = nextItem++;
        bundles.put(item, bundle);
        params.put(item, new HashMap<String, Object>());
        return item;
    }

    public static synchronized int fuItemSetParam(int item, String name, double value) {
        return setParam(item, name, value);
    }

    public static synchronized int fuItemSetParam(int item, String name, String value) {
        return setParam(item, name, value);
    }

    private static int setParam(int item, String name, Object value) {
        if (!params.containsKey(item)) return 0;
        params.get(item).put(name, value);
        return 1;
    }

    public static synchronized void fuDestroyItem(int item) {
        bundles.remove(item);
        params.remove(item);
    }

    /** Renders the items (0 = none) over the I420 frame in place; returns the frame's number. */
    public static synchronized int fuRenderToI420Image(byte[] img, int w, int h, int frameId, int[] items, int flags) {
        lastItems = items.clone();
        lastFlags = flags;
        return frameId;
    }

    /** As fuRenderToI420Image, for an NV21 frame. */
    public static int fuRenderToNV21Image(byte[] img, int w, int h, int frameId, int[] items, int flags) {
        return fuRenderToI420Image(img, w, h, frameId, items, flags);
    }

    /** The bundle of each item the last frame was rendered with. */
    public static synchronized byte[][] renderedBundles() {
        byte[][] rendered = new byte[lastItems.length][];
        for (int i = 0; i < lastItems.length; i++) rendered[i] = bundles.get(lastItems[i]);
        return rendered;
    }

    /** A parameter of the items the last frame was rendered with, null when none has it. */
    public static synchronized Object renderedParam(String name) {
        for (int item : lastItems) {
            if (params.containsKey(item) && params.get(item).containsKey(name)) return params.get(item).get(name);
        }
        return null;
    }

    public static synchronized int renderedFlags() {
        return lastFlags;
    }
}
